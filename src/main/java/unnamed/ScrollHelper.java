package unnamed;

/**
 * Height of a pager's fixed-size layout, following the pager's scroll position.
 */
public interface ScrollHelper {
   void invalidate();

   int calculateHeight(int widthMeasureSpec);

   boolean isPageScrollable(int position);

   void setScrollPosition(int position, float offset);
}
