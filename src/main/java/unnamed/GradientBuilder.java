/*
 * Fluent builder that fills a GradientSpec and derives mirrored colors and stops, so the same fade
 * can be drawn on the opposite edge.
 */
package unnamed;

public final class GradientBuilder {
    public GradientSpec spec = new GradientSpec();

    public final GradientBuilder setColors(int... colors) {
        spec.colors = colors;
        // Colors {A, B, C} become {C, B, A}.
        int[] reversedColors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            reversedColors[i] = colors[colors.length - i - 1];
        }

        spec.reversedColors = reversedColors;
        return this;
    }

    public final GradientBuilder setStops(float... stops) {
        spec.stops = stops;
        float[] reversedStops = new float[stops.length];
        for (int i = 0; i < stops.length; i++) {
            reversedStops[i] = stops[stops.length - i - 1];
        }

        // Reversing and then taking 1 - x mirrors the positions: stops {0, 0.3, 1} become {0, 0.7,
        // 1}.
        for (int i = 0; i < stops.length; i++) reversedStops[i] = 1 - reversedStops[i];

        spec.reversedStops = reversedStops;
        return this;
    }

    public final GradientBuilder setWidth(int width) {
        spec.width = width;
        return this;
    }

    public final GradientBuilder setTopMargin(int topMargin) {
        spec.topMargin = topMargin;
        return this;
    }
}
