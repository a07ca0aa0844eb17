/*
 * Builds view wrappers and reads theme-dependent resources. The is_dark_theme boolean resource
 * decides whether wrapWithGradient overlays a GradientLayout on a view and whether
 * applyWindowBackground makes the window background transparent. getIntegerResource returns the
 * first_group_columns integer. wrapCentered puts a view in a full-span staggered-grid cell. The
 * wrappers return a new FrameLayout, so the caller has to insert the returned view in place of the
 * one it passed in.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class AnalyticsInitializer
{
    public static View wrapWithGradient(View view, GradientSpec gradient)
    {
        // When the flag is false the same view comes back, so the caller gets either its own view
        // or a new container.
        if (!view.getResources().getBoolean(R.bool.is_dark_theme))
        {
            return view;
        }
        FrameLayout frameLayout = new FrameLayout(view.getContext());
        frameLayout.addView(view);
        
        GradientLayout gradientLayout = new GradientLayout(view.getContext());
        gradientLayout.setGradient(gradient);
        // The overlay is added after the view, so it is drawn on top of it.
        frameLayout.addView(gradientLayout);
        
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null)
        {
            // The frame takes the wrapped view's width and height; if the view has no params yet,
            // the frame is left without any.
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
            frameLayout.setLayoutParams(marginLayoutParams);
        }
        return frameLayout;
    }

    public static void applyWindowBackground(Activity activity)
    {
        if (activity.getResources().getBoolean(R.bool.is_dark_theme))
        {
            activity.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
    }

    public static int getIntegerResource(Context context)
    {
        return context.getResources().getInteger(R.integer.first_group_columns);
    }

    public static View wrapCentered(View view, boolean flag)
    {
        FrameLayout frameLayout = new FrameLayout(view.getContext());
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full span makes the cell cover every column of a StaggeredGridLayoutManager instead of a
        // single one.
        layoutParams.setFullSpan(true);
        frameLayout.setLayoutParams(layoutParams);
        // With flag true the view keeps its own size and is centred in the row. Otherwise it keeps
        // its existing params, or FrameLayout defaults if it has none.
        if (flag)
        {
            frameLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else {
            frameLayout.addView(view);
        }
        return frameLayout;
    }
}
