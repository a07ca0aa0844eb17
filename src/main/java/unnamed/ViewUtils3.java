/*
 * Static view helpers for inflating layouts without attaching them, resolving dimension resources
 * to pixels, padding chosen sides, loading themed drawables and changing height.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils3 {
    /**
     * Side bits for the padding helpers; callers pass the raw sums, for example 6 for left and
     * right.
     */
    private static final int SIDE_BOTTOM = 1;
    private static final int SIDE_LEFT = 2;
    private static final int SIDE_RIGHT = 4;
    private static final int SIDE_TOP = 8;

    public static ViewGroup inflateGroup(ViewGroup parentView, int layoutResId) {
        return inflateView(parentView.getContext(), parentView, layoutResId);
    }

    public static <VIEW extends View> VIEW inflateView(Context context, ViewGroup parentView, int layoutResId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The cast is unchecked, so a wrong VIEW type fails only where the result is used.
        return (VIEW) inflater.inflate(layoutResId, parentView, false);
    }

    public static int getPixelSize(View view, int dimenId) {
        return view.getResources().getDimensionPixelSize(dimenId);
    }

    public static void setPaddingDimen(View view, int padding, int sides) {
        // Here padding is a dimension resource id, converted to pixels first.
        setPaddingPixels(view, getPixelSize(view, padding), sides);
    }

    public static void setPaddingPixels(View view, int padding, int sides) {
        // Sides outside the mask keep their current padding. Example: sides 9 (bottom and top)
        // sets only the vertical padding.
        view.setPadding((sides & SIDE_LEFT) != 0 ? padding : view.getPaddingLeft(),
                (sides & SIDE_TOP) != 0 ? padding : view.getPaddingTop(),
                (sides & SIDE_RIGHT) != 0 ? padding : view.getPaddingRight(),
                (sides & SIDE_BOTTOM) != 0 ? padding : view.getPaddingBottom());
    }

    public static Drawable getThemedDrawable(View view, int drawableRes) {
        return ResourcesCompat.getDrawable(view.getResources(), drawableRes, view.getContext().getTheme());
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view with no layout params yet is left unchanged.
        if (layoutParams != null) {
            layoutParams.height = height;
            // Setting the params again is what makes the new height take effect.
            view.setLayoutParams(layoutParams);
        }
    }
}
