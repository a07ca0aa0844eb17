package unnamed;

/**
 * Listener for scroll position updates and for a transition finishing.
 */
public interface ScrollListener2 {
   void onPositionUpdate(int position);

   void onFinished();
}
