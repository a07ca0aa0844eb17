/*
 * Splits colours at relative luminance 0.5, where luminance runs from 0 for black to 1 for white.
 * A colour at exactly 0.5 counts as light.
 */
package unnamed;

import android.support.v4.graphics.ColorUtils;

/** Tells whether text on a colour should be light (the colour is dark) or dark. */
final class ColorContrast {
    private ColorContrast() {
    }

    static boolean isDark(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }
}
