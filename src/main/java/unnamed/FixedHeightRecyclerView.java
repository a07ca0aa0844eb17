/*
 * RecyclerView whose layout height is forced to a stored pixel value on every setLayoutParams
 * call.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public final class FixedHeightRecyclerView extends RecyclerView {
    private int fixedHeight = 100;

    public FixedHeightRecyclerView(Context context) {
        super(context);
    }

    public final void setHeight(int height) {
        // Takes a dimension resource id, not pixels; the new height applies only at the next
        // setLayoutParams.
        fixedHeight = ViewUtils3.getPixelSize(this, height);
    }

    @Override
    public final void setLayoutParams(ViewGroup.LayoutParams params) {
        params.height = fixedHeight;
        super.setLayoutParams(params);
    }
}
