/*
 * Drives a horizontal and a vertical FlingScroller as a pair. The pair is finished only when both
 * scrollers are, is aborted together, and reports the combined speed sqrt(vx² + vy²). viscousFluid
 * is a static easing curve scaled so that input 1 maps to 1.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;

public final class TwoAxisScroller {
    public final FlingScroller horizontal;
    public final FlingScroller vertical;
    public Interpolator interpolator = null;
    public final boolean active = true;
    public int mode;
    private static float viscousFluidScale = 8.0F;
    private static float viscousFluidNormalize = 1.0F;

    static {
        // Runs after the field initializers, so viscousFluid(1) is computed while the factor is
        // still 1. Scaled x = 8 gives about 0.99942, so the factor becomes about 1.00058.
        viscousFluidNormalize = 1.0F / viscousFluid(1.0f);
    }

    public TwoAxisScroller(Context context) {
        this.horizontal = new FlingScroller(context);
        this.vertical = new FlingScroller(context);
    }

    public final boolean isFinished() {
        return FlingScroller.isFinished(this.horizontal) && FlingScroller.isFinished(this.vertical);
    }

    public final void abortScroll() {
        this.horizontal.forceFinished();
        this.vertical.forceFinished();
    }

    /**
     * Both springBack calls run before the OR, so neither is skipped; the method returns true if
     * either call returned true.
     */
    public final boolean applyFling(int width, int height, int zoomWidth) {
        this.mode = 1;
        boolean flingRight = this.horizontal.springBack(width, zoomWidth);
        boolean flingDown = this.vertical.springBack(height, 0);
        boolean anticipateFling = flingRight || flingDown;
        return anticipateFling;
    }

    public final float getCurrVelocity() {
        return (float)Math.sqrt(FlingScroller.getCurrVelocity(this.horizontal) * FlingScroller.getCurrVelocity(this.horizontal) + FlingScroller.getCurrVelocity(this.vertical) * FlingScroller.getCurrVelocity(this.vertical));
    }

    public static float viscousFluid(float x) {
        x *= viscousFluidScale;
        float f;
        if (x < 1.0F) {
            f = x - (1.0F - (float) Math.exp((double) (-x)));
        } else {
            // Equals the first branch at scaled x = 1, which is 1 − (1 − e^−1), so the two pieces
            // join there.
            float start = 0.36787945F;
            x = 1.0F - (float) Math.exp((double) (1.0F - x));
            f = start + (1.0F - start) * x;
        }

        x = f * viscousFluidNormalize;
        return x;
    }
}
