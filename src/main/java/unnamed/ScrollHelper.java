package unnamed;

/**
 * Scroll helper contract, keyed by position.
 */
public interface ScrollHelper {
   void reset();

   int getOffset(int position);

   boolean canScroll(int position);

   void onScroll(int position, float offset);
}
