package unnamed;

/**
 * Listener for scroll position updates and for a new transition starting.
 */
public interface ScrollListener2 {
   void onPositionUpdate(int position);

   void onFinished();
}
