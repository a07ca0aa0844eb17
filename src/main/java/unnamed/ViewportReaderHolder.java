/*
 * Supplies one shared ViewportReader created at class initialization.
 */
package unnamed;

public final class ViewportReaderHolder {

    private static final ViewportReader viewportReader = new ViewportReader();

    public static ViewportReader getReader() {
        return viewportReader;
    }
}
