/*
 * Accumulates the pixels of one hue sector, and add() is the only way the totals change. matches()
 * and add() shift hues below fromHue by 360 in the same way, so a sector that wraps past 360
 * compares and sums consistently.
 */
package unnamed;

/**
 * Pixels of a favicon whose hue falls in one sector (from {@code fromHue} up to {@code toHue}
 * degrees; a sector past 360 wraps to the hues after 0, which are summed as hue + 360) and whose
 * saturation is at most {@code maxSaturation}. Saturated, bright pixels weigh the most.
 */
final class ColorCluster {
    private final float fromHue;
    private final float toHue;
    private final float maxSaturation;
    float weight;
    int count;
    float hueSum;
    float saturationSum;
    float valueSum;

    ColorCluster(float fromHue, float toHue, float maxSaturation) {
        this.fromHue = fromHue;
        this.toHue = toHue;
        this.maxSaturation = maxSaturation;
    }

    boolean matches(float hue, float saturation, float value) {
        // Example for the 345 to 375 cluster: hue 10 becomes 370, which is below 375, so it
        // matches; hue 340 becomes 700, so it does not. For the 0 to 360 monochrome cluster no hue
        // is below 0, so only the saturation limit decides.
        float h = hue < fromHue ? hue + 360 : hue;
        return h < toHue && saturation <= maxSaturation;
    }

    void add(float hue, float saturation, float value) {
        if (matches(hue, saturation, value)) {
            count++;
            // Uses the same shift so the mean hue stays continuous across 0. Hues 350 and 10 sum
            // to 350 + 370 = 720, a mean of 360, rather than 180.
            hueSum += hue < fromHue ? hue + 360 : hue;
            saturationSum += saturation;
            valueSum += value;
            // Example: saturation 0.8 at value 0.5 adds 0.4, while a grey pixel with saturation 0
            // adds nothing to weight however bright it is.
            weight += saturation * value;
        }
    }
}
