/*
 * Receives the new and the previous vertical scroll positions.
 */
package unnamed;

public interface ScrollDetector {
    void onScrolled(int scrollY, int lastScrollY);
}
