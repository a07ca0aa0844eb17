/*
 * Running totals for one favicon colour analysis. No method here updates the counters, so whoever
 * samples the pixels fills them in. The constructor sets up the hue clusters once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts of a favicon's sampled pixels by kind, and the hue clusters its coloured pixels fall in:
 * twelve 30-degree sectors, the first centred on red (345 to 15).
 */
final class ColorAccumulator {
    int total;
    int whiteCount;
    int coloredCount;
    int hueCount;
    int darkCount;
    float brightnessSum;
    int brightnessCount;
    /** Greys: any hue with little saturation. */
    final ColorCluster monochrome = new ColorCluster(0, 360, 0.15f);
    final List<ColorCluster> clusters = new ArrayList<>();

    ColorAccumulator() {
        // from takes the values 345, 375, ..., 675, which gives twelve clusters: 345 to 375, 15 to
        // 45, ..., 315 to 345. The ranges are half-open, so each hue from 0 up to 360 matches
        // exactly one of them.
        for (int from = 345; from < 705; from += 30) {
            clusters.add(new ColorCluster(from % 360, from % 360 + 30, 1));
        }
    }
}
