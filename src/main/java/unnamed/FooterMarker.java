/*
 * Singleton sentinel placed in the forecast list and compared by identity to mark the spacer row.
 */
package unnamed;

final class FooterMarker {
    public static final FooterMarker INSTANCE = new FooterMarker();

    private FooterMarker() {
    }
}
