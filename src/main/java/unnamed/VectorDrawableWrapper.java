/*
 * Static colour helper; the private constructor keeps it from being instantiated.
 */
package unnamed;

import android.graphics.Color;

/**
 * Colour helpers of the vector drawable.
 */
final class VectorDrawableWrapper {
    private VectorDrawableWrapper() {
    }

    /**
     * The colour with its alpha multiplied by alpha (0 to 1).
     */
    static int applyAlpha(int color, float alpha) {
        // The RGB bits are kept and the scaled, truncated alpha goes in the top byte; for example,
        // alpha 255 at 0.5 gives 127.
        return (color & 0xFFFFFF) | ((int) (Color.alpha(color) * alpha) << 24);
    }
}
