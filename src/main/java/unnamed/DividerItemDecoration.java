/*
 * Draws the theme's list divider as grid lines around RecyclerView items: a horizontal strip under
 * each child and a vertical strip to its right, each pushed out by the child's margins and
 * dividerSize. getItemOffsets insets every item by dividerSize on all four sides.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int[] attrs = new int[]{android.R.attr.listDivider};
    private Drawable divider;
    private int dividerSize;
    final BookmarksFragment adapter;

    public DividerItemDecoration(BookmarksFragment adapter, Context context) {
        this.adapter = adapter;
        // Reads the theme's listDivider drawable; the TypedArray must be recycled once the
        // drawable has been taken from it.
        final TypedArray styledAttributes = context.obtainStyledAttributes(this.attrs);
        this.divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        this.dividerSize = context.getResources().getDimensionPixelSize(R.dimen.list_divider_size);
        this.dividerSize = 0;
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        if (recyclerView.getChildCount() == 0) {
            return;
        }
        // The horizontal strip spans the child's width plus margins and dividerSize on both sides,
        // starting just below the bottom margin. For example, left 10, right 110, bottom 200, zero
        // margins and d as dividerSize give bounds (10-d, 200+d, 110+d, 200+d+h), where h is the
        // drawable's intrinsic height.
        for (int index = 0, length = recyclerView.getChildCount(); index < length; ++index) {
            final View child = recyclerView.getChildAt(index);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin - this.dividerSize;
            final int right = child.getRight() + params.rightMargin + this.dividerSize;
            final int top = child.getBottom() + params.bottomMargin + this.dividerSize;
            final int bottom = top + this.divider.getIntrinsicHeight();
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(canvas);
        }
        // The vertical strip begins just past the right margin, is as wide as the drawable's
        // intrinsic width, and spans the child's height plus margins and dividerSize.
        for (int index = 0, length = recyclerView.getChildCount(); index < length; ++index) {
            final View child = recyclerView.getChildAt(index);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin + this.dividerSize;
            final int right = left + this.divider.getIntrinsicWidth();
            final int top = child.getTop() - params.topMargin - this.dividerSize;
            final int bottom = child.getBottom() + params.bottomMargin + this.dividerSize;
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(canvas);
        }
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State recyclerState) {
        rect.set(this.dividerSize, this.dividerSize, this.dividerSize, this.dividerSize);
    }
}
