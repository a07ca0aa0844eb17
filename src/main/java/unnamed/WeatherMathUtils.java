/*
 * Float helpers: random draws from one shared Random, linear and logarithmic curves, clamping, and
 * PointF operations that change the given point in place.
 */
package unnamed;

import android.graphics.PointF;

import java.util.Random;

public final class WeatherMathUtils {

    /**
     * One static Random serves every caller, so all draws come from a single sequence.
     */
    private static final Random RANDOM = new Random();

    /**
     * Hands out the shared instance, so draws made through it advance the same sequence the
     * helpers below use.
     */
    public static Random random() {
        return RANDOM;
    }

    /**
     * Unclamped: a fraction outside 0..1 extrapolates beyond min and max.
     */
    public static float lerp(final float min, final float max, final float f01) {
        final float s = (max - min);
        // For example, lerp(10, 20, 0.25) gives 10 * 0.25 + 10 = 12.5.
        return s * f01 + min;
    }

    public static float randomInRange(final float min, final float max) {
        final float s = (max - min);
        // nextFloat lies in [0, 1), so the result can equal min but never max; randomInRange(2, 4)
        // gives values from 2 up to just under 4. With min above max, the range runs downward from
        // min.
        return s * RANDOM.nextFloat() + min;
    }

    /**
     * Picks uniformly across two intervals weighted by their lengths. An empty interval falls back
     * to the other one; when both are empty, the result is drawn from min1 to max2.
     */
    public static float randomInCircularRange(final float min1, final float max1,
                                              final float min2, final float max2) {
        if (max1 <= min1 && min2 >= max2) {
            return randomInRange(min1, max2);
        } else if (max1 <= min1) {
            return randomInRange(min2, max2);
        } else if (min2 >= max2) {
            return randomInRange(min1, max1);
        } else {
            final float range1 = max1 - min1;
            final float fullRange = max2 - min2 + range1;
            final float fullRandom = randomInRange(0f, fullRange);
            // Example: for intervals 0..1 and 3..5, range1 is 1 and fullRange is 3. A draw of 0.4
            // falls in the first interval and gives 0.4. A draw of 2.5 is past range1 and gives
            // 2.5 - 1 + 3 = 4.5.
            if (fullRandom < range1) {
                return fullRandom + min1;
            } else {
                return fullRandom - range1 + min2;
            }
        }
    }

    public static int randomStep() {
        // Returns 1 to 4 inclusive.
        return RANDOM.nextInt(4) + 1;
    }

    /**
     * At t = 0.5 it gives 1 - log10(5.5), about 0.26. A t above 10/9 takes the log of a negative
     * number and gives NaN.
     */
    public static float logEaseOut(final float t) {
        // Maps t from 0..1 onto 0..1: at t=0 it gives 1-log10(10)=0, at t=1 it gives 1-log10(1)=1.
        return 1f - (float) Math.log10(10d - 9d * t);
    }

    /**
     * At t = 0.5 it gives log10(5.5), about 0.74. A t below -1/9 gives NaN.
     */
    public static float logEaseIn(final float t) {
        // At t=0 it gives log10(1)=0, at t=1 it gives log10(10)=1.
        return (float) Math.log10(1d * 9d * t + 1d);
    }

    /**
     * NaN fails both tests and is returned unchanged.
     */
    public static float clamp01(final float f) {
        float result = f;
        if (f < 0f) {
            result = 0f;
        } else if (f > 1f) {
            result = 1f;
        }
        return result;
    }

    public static void rotate(final PointF p, final float alpha) {
        final float c = (float) Math.cos(alpha);
        final float s = (float) Math.sin(alpha);
        // Rotates clockwise by alpha radians in standard math axes; for example (1,0) with
        // alpha=π/2 becomes (0,-1).
        p.set(c * p.x + s * p.y, c * p.y - s * p.x);
    }

    /**
     * Euclidean length of the vector from o to e; for example, (0,0) to (3,4) gives 5.
     */
    public static float distance(final PointF o, final PointF e) {
        final float dx = e.x - o.x;
        final float dy = e.y - o.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public static void translate(final PointF pp,
                                 final float dx, final float dy) {
        pp.x += dx;
        pp.y += dy;
    }

    public static void scale(final PointF pp, final float scale) {
        pp.x *= scale;
        pp.y *= scale;
    }

    public static void normalize(final PointF pp) {
        // A zero vector gives length 0, so both coordinates become NaN.
        final float l = (float) Math.sqrt(pp.x * pp.x + pp.y * pp.y);
        // For example, (3,4) has length 5 and becomes (0.6, 0.8).
        pp.x /= l;
        pp.y /= l;
    }

    public static int toAlpha(final float alpha) {
        // Truncates; for example 0.5 gives 127, and values outside 0..1 are not clamped.
        return (int) (255f * alpha);
    }
}
