/*
 * Horizontal strip with a gradient view at each edge and an empty view between them that takes all
 * remaining width.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class GradientLayout extends LinearLayout {
    public GradientLayout(Context context) {
        super(context);
    }

    /**
     * Each call appends three more children, so a second call stacks another set. Both edge views
     * share one params object (spec width, full height, top margin), and the right one uses the
     * mirrored arrays so it fades the opposite way.
     */
    public final void setGradient(GradientSpec gradientSpec) {
        LinearLayout.LayoutParams params = new LayoutParams(gradientSpec.width, LayoutParams.MATCH_PARENT, 0f);
        params.setMargins(0, gradientSpec.topMargin, 0, 0);
        GradientView leftGradient = new GradientView(getContext());
        leftGradient.setGradient(gradientSpec.colors, gradientSpec.stops);
        addView(leftGradient, params);
        addView(new View(getContext()), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        GradientView rightGradient = new GradientView(getContext());
        rightGradient.setGradient(gradientSpec.reversedColors, gradientSpec.reversedStops);
        addView(rightGradient, params);
    }
}
