/*
 * Builds a TrafficJamBlock from an int value and a trend. Calls chain from aTrafficJamBlock()
 * through withValue() and withTrend() to build().
 */
package ru.yandex.se.viewport.blocks.builders;

import ru.yandex.se.viewport.blocks.TrafficJamBlock;
import ru.yandex.se.viewport.blocks.TrafficJamBlock$Trend;

public class TrafficJamBlockBuilder {
    /**
     * Defaults to 0 when withValue is not called, while trend defaults to null.
     */
    private int value;

    private TrafficJamBlock$Trend trend;

    private TrafficJamBlockBuilder() {
    }

    public static TrafficJamBlockBuilder aTrafficJamBlock() {
        return new TrafficJamBlockBuilder();
    }

    public TrafficJamBlockBuilder withValue(int value) {
        this.value = value;
        return this;
    }

    public TrafficJamBlockBuilder withTrend(TrafficJamBlock$Trend trend) {
        this.trend = trend;
        return this;
    }

    /**
     * Each call creates a new block, so one builder can produce several blocks with the same
     * values.
     */
    public TrafficJamBlock build() {
        TrafficJamBlock trafficJamBlock = new TrafficJamBlock();
        trafficJamBlock.setValue(value);
        trafficJamBlock.setTrend(trend);
        return trafficJamBlock;
    }
}
