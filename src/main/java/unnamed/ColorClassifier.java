/*
 * Decides whether a color, given as {hue in degrees, saturation, lightness}, is acceptable, mostly
 * by whether its lightness stays under a limit that falls as saturation rises.
 */
package unnamed;

public final class ColorClassifier {
    /**
     * Index 2 is lightness and index 1 is saturation.
     */
    public static boolean isWhite(float[] hsl) {
        return hsl[2] > 0.8f && hsl[1] < 0.1f;
    }

    public static boolean isAcceptableColor(float[] hsl) {
        float hue = hsl[0];
        float saturation = hsl[1];
        float luminance = hsl[2];
        // Lightness below 0.15 always passes and above 0.8 always fails, whatever the hue.
        if (luminance < 0.15f) return true;
        if (luminance > 0.8f) return false;
        if (isWhite(hsl)) return false;
        // Hues strictly between 190 and 217 use their own piecewise-linear limits. For example,
        // saturation 0.12 gives a limit of -7*0.12+1.55 = 0.71, so lightness 0.6 passes and 0.75
        // fails.
        if (hue > 190f && hue < 217f) {
            if (saturation < 0.1f) {
                if (luminance < -1.5f * saturation + 1f) {
                    return true;
                } else {
                    return false;
                }
            } else if (saturation < 0.15f) {
                if (luminance < -7f * saturation + 1.55f) {
                    return true;
                } else {
                    return false;
                }
            } else if (saturation < 0.2f) {
                if (luminance < -5f * saturation + 1.25f) {
                    return true;
                } else {
                    return false;
                }
            } else if (saturation < 0.3f) {
                if (luminance < -1f * saturation + 0.45f) {
                    return true;
                } else {
                    return false;
                }
            } else {
                if (luminance < -0.07f * saturation + 0.171f) {
                    return true;
                } else {
                    return false;
                }
            }
        } else if (saturation < 0.1f) {
            if (luminance < -6.5f * saturation + 1f) {
                return true;
            } else {
                return false;
            }
        } else if (saturation < 0.2f) {
            if (luminance < -2f * saturation + 0.55f) {
                return true;
            } else {
                return false;
            }
        } else {
            if (luminance < -0.062f * saturation + 0.1624f) {
                return true;
            } else {
                return false;
            }
        }
    }
}
