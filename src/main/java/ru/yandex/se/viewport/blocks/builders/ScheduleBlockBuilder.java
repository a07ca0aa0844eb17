/*
 * Builds a ScheduleBlock from a collection of Block items in the same way as the list builder: the
 * items start as an empty ArrayList, withItems replaces it with the caller's collection, and build
 * passes that collection to the block.
 */
package ru.yandex.se.viewport.blocks.builders;

import java.util.ArrayList;
import java.util.Collection;

import ru.yandex.se.viewport.Block;
import ru.yandex.se.viewport.blocks.ScheduleBlock;

public class ScheduleBlockBuilder<T extends Block> {
    private Collection<T> items = new ArrayList<T>();

    private ScheduleBlockBuilder() {
    }

    public static ScheduleBlockBuilder aScheduleBlock() {
        return new ScheduleBlockBuilder();
    }

    public ScheduleBlockBuilder withItems(Collection<T> items) {
        this.items = items;
        return this;
    }

    public ScheduleBlock build() {
        ScheduleBlock scheduleBlock = new ScheduleBlock();
        scheduleBlock.setItems(items);
        return scheduleBlock;
    }
}
