/*
 * Receives the scroll down, fling up and stop events that ScrollTracker sends.
 */
package unnamed;

public interface ScrollListener {
    void onScrollDown();
    void onFlingUp();
    void onScrollStopped();
}
