/*
 * Mutable block pairing a length with a java.util.concurrent.TimeUnit and a text for that unit;
 * all three start null.
 */
package ru.yandex.se.viewport.blocks;

import java.util.concurrent.TimeUnit;

import ru.yandex.se.viewport.Block;

/**
 * A duration in the given time unit, with the unit as text to show.
 */
public class DurationBlock extends Block {
    /**
     * An Integer rather than an int, so an unset duration is null, not 0; for example, 90 with
     * MINUTES means an hour and a half.
     */
    private Integer duration;
    private TimeUnit timeUnit;
    private String timeUnitDescription;

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }

    public String getTimeUnitDescription() {
        return timeUnitDescription;
    }

    public void setTimeUnitDescription(String timeUnitDescription) {
        this.timeUnitDescription = timeUnitDescription;
    }
}
