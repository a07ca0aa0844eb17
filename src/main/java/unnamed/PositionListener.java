package unnamed;

/**
 * Notified of position changes.
 */
public interface PositionListener {
   void onPositionChanged(int position);
}
