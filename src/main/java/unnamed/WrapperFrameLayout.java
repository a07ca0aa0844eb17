/*
 * Wraps a view in a FrameLayout that takes over the view's layout params and stretches the view to
 * fill it. During the usual view state dispatch the wrapper saves and restores only its own state,
 * not its child's.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class WrapperFrameLayout extends FrameLayout {
    static ViewGroup wrapView(View view) {
        WrapperFrameLayout wrapperLayout = new WrapperFrameLayout(view.getContext());
        // The wrapper copies the original params before the view's are replaced, so it lays out in
        // its parent as the view would have; addView requires the view to have no parent yet.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            wrapperLayout.setLayoutParams(layoutParams);
        }
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wrapperLayout.addView(view);
        return wrapperLayout;
    }

    private WrapperFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected final void dispatchSaveInstanceState(SparseArray<Parcelable> sparseArray) {
        dispatchFreezeSelfOnly(sparseArray);
    }

    @Override
    protected final void dispatchRestoreInstanceState(SparseArray<Parcelable> sparseArray) {
        dispatchThawSelfOnly(sparseArray);
    }
}
