/*
 * Sets spacing offsets for items of a RecyclerView laid out by StaggeredGridLayoutManager. Every
 * item gets half of verticalSpacing on each side, so neighbours add up to the full gap. Items in
 * the top row get the full vertical spacing above them. The outer left and right columns get the
 * full horizontal spacing. One item chosen as the bottom-most gets the full vertical spacing below
 * it.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public final class StaggeredSpacingDecoration extends RecyclerView.ItemDecoration {

    final int verticalSpacing;
    final int horizontalSpacing;

    final int leadingCount;

    /**
     * Half of verticalSpacing, rounded down (9 gives 4), and used as the inner gap on all four
     * sides.
     */
    final int halfSpacing;

    public StaggeredSpacingDecoration(int verticalSpacing, int horizontalSpacing) {
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
        this.leadingCount = 0;
        this.halfSpacing = verticalSpacing / 2;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemCount = parent.getAdapter().getItemCount();

        int viewPosition = parent.getChildAdapterPosition(view);
        // The casts require a StaggeredGridLayoutManager and its LayoutParams; any other layout
        // manager throws ClassCastException.
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();

        int spanCount = layoutManager.getSpanCount();

        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

        int spanIndex = layoutParams.getSpanIndex();

        if (viewPosition < leadingCount) {
            if (isTopRow(viewPosition, spanCount)) {
                outRect.set(0, 0, 0, halfSpacing);
            } else {
                outRect.set(0, halfSpacing, 0, halfSpacing);
            }
        } else {
            // With verticalSpacing 16, two adjacent items each add 8, giving a 16 gap between
            // them.
            outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);

            if (isTopRow(viewPosition, spanCount)) {
                outRect.top = verticalSpacing;
            }

            if (spanIndex == 0) {
                outRect.left = horizontalSpacing;
            }
            if (spanIndex == spanCount - 1) {
                outRect.right = horizontalSpacing;
            }

            boolean showBottom = false;
            // Only items among the last spanCount positions are candidates. For example, with 10
            // items, 3 spans and spanIndex 1, positions 8 and 9 are checked.
            if (viewPosition >= (itemCount - spanCount + spanIndex)) {
                int childCount = layoutManager.getChildCount();
                int spans = layoutManager.getSpanCount();
                int lastItemsCount = 0;
                int maxBottom = 0;
                View lastView = null;
                // the last child seen without a positive bottom
                View emptyView = null;
                boolean missingChild = false;
                // Walks the last spans attached children. Those with a positive bottom are
                // counted, and the one with the largest bottom is remembered; a child without a
                // positive bottom becomes emptyView.
                for (int i = childCount - spans; i < childCount; i++) {
                    View child = layoutManager.getChildAt(i);
                    if (child == null) {
                        missingChild = true;
                        break;
                    }
                    int bottom = child.getBottom();
                    if (bottom > 0) {
                        lastItemsCount++;
                        if (bottom > maxBottom) {
                            maxBottom = bottom;
                            lastView = child;
                        }
                    } else {
                        emptyView = child;
                    }
                }
                View bottomView;
                // A null child means no item gets the bottom offset. If exactly spans-1 children
                // have a positive bottom, the one without is chosen; otherwise the lowest one is.
                if (missingChild) {
                    bottomView = null;
                } else if (lastItemsCount != spans - 1) {
                    bottomView = lastView;
                } else {
                    bottomView = emptyView;
                }
                // The comparison is by identity, so only the chosen view itself gets the bottom
                // spacing.
                showBottom = bottomView == view;
            }
            if (showBottom) {
                outRect.bottom = verticalSpacing;
            }
        }
    }

    private boolean isTopRow(int position, int spanCount) {
        boolean topRow;
        if (leadingCount > 0) {
            topRow = position == 0;
        } else {
            // The top row is the first spanCount positions, for example 0 to 2 for three spans.
            topRow = position < spanCount;
        }
        return topRow;
    }
}
