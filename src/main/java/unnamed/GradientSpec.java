/*
 * Plain holder of gradient width, top margin, and the forward and mirrored color and stop arrays.
 */
package unnamed;

public final class GradientSpec {
    int width;
    int topMargin;
    int[] colors;
    int[] reversedColors;
    float[] stops;
    float[] reversedStops;

    GradientSpec() {

    }
}
