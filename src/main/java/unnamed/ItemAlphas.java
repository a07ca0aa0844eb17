package unnamed;

import android.support.annotation.FloatRange;

/**
 * Background alpha for each message position in legacy alert cards.
 */
final class ItemAlphas {

    /**
     * alpha steps for the message backgrounds
     */
    public static final float[] ALPHA_STEPS = new float[]{0.15f, 0.3f, 0.45f, 0.6f};

    @FloatRange(from = 0.1, to = 1.0)
    public static float getAlpha(int index) {
        if (index >= ALPHA_STEPS.length) {
            // past the end, alternate between the last two steps
            index = ALPHA_STEPS.length - 2 + (index - ALPHA_STEPS.length) % 2;
        }
        return ALPHA_STEPS[index];
    }

}
