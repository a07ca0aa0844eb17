/*
 * On each measure pass of the tab scroll view, sets the right margin of the last visible tab in
 * the strip controller's container to the size carried by the measure spec.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

final class MeasureListener implements PositionListener {
    final TabStripController owner;

    MeasureListener(final TabStripController owner) {
        this.owner = owner;
    }

    @Override
    public void onMeasure(int i) {
        final View child = owner.findVisibleChild();
        if (child != null) {
            final int rightMargin;
            final int mode = View.MeasureSpec.getMode(i);
            final int right = View.MeasureSpec.getSize(i);
            // An UNSPECIFIED spec carries no usable size, so the margin falls back to zero.
            rightMargin = (mode == View.MeasureSpec.UNSPECIFIED) ? 0 : right;
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            params.rightMargin = rightMargin;
            child.setLayoutParams(params);
        }
    }
}
