/*
 * Receives scroll positions as ints and a separate signal when the transition ends.
 */
package unnamed;

/**
 * Listener for scroll position updates and for a transition finishing.
 */
public interface ScrollProgressListener {
   void onPositionUpdate(int position);

   void onFinished();
}
