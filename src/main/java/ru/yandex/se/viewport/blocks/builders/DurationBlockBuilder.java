/*
 * Holds a duration amount, a TimeUnit and a free-text unit description, and copies all three into
 * a new DurationBlock on build. The duration is an Integer, so leaving it unset passes null rather
 * than zero, as the other two fields do.
 */
package ru.yandex.se.viewport.blocks.builders;

import java.util.concurrent.TimeUnit;

import ru.yandex.se.viewport.blocks.DurationBlock;

public class DurationBlockBuilder {
    private Integer duration;
    private TimeUnit timeUnit;
    private String timeUnitDescription;


    private DurationBlockBuilder() {
    }

    public static DurationBlockBuilder aDurationBlock() {
        return new DurationBlockBuilder();
    }

    public DurationBlockBuilder withDuration(Integer duration) {
        this.duration = duration;
        return this;
    }

    public DurationBlockBuilder withTimeUnit(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
        return this;
    }

    public DurationBlockBuilder withTimeUnitDescription(String timeUnitDescription) {
        this.timeUnitDescription = timeUnitDescription;
        return this;
    }

    /**
     * Each call yields a separate block from the values set so far, so the builder can be used
     * again after further with calls.
     */
    public DurationBlock build() {
        DurationBlock durationBlock = new DurationBlock();
        durationBlock.setDuration(duration);
        durationBlock.setTimeUnit(timeUnit);
        durationBlock.setTimeUnitDescription(timeUnitDescription);
        return durationBlock;
    }
}
