/*
 * Pair of primary and secondary strings forming one caption.
 */
package unnamed;

interface Caption {
    String getPrimary();
    String getSecondary();
}
