/*
 * Builds a TimeBlock that holds a single long timestamp, by chaining aTimeBlock(), withTimestamp()
 * and build().
 */
package ru.yandex.se.viewport.blocks.builders;

import ru.yandex.se.viewport.blocks.TimeBlock;

public class TimeBlockBuilder {
    /**
     * Stays 0 when withTimestamp is never called, and build() passes that 0 into the block.
     */
    private long timestamp;

    private TimeBlockBuilder() {
    }

    public static TimeBlockBuilder aTimeBlock() {
        return new TimeBlockBuilder();
    }

    public TimeBlockBuilder withTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public TimeBlock build() {
        TimeBlock timeBlock = new TimeBlock();
        timeBlock.setTimestamp(timestamp);
        return timeBlock;
    }
}
