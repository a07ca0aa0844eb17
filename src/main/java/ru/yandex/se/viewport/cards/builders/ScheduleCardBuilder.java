/*
 * Collects blocks for a schedule card and sets them on a new ScheduleCard on build. Obtain it
 * through aScheduleCard, add blocks singly or replace the collection, then call build.
 */
package ru.yandex.se.viewport.cards.builders;

import java.util.ArrayList;
import java.util.Collection;

import ru.yandex.se.viewport.Block;
import ru.yandex.se.viewport.cards.ScheduleCard;

public class ScheduleCardBuilder {
    private Collection<Block> blocks = new ArrayList<>();

    private ScheduleCardBuilder() {
    }

    public static ScheduleCardBuilder aScheduleCard() {
        return new ScheduleCardBuilder();
    }

    /**
     * The given collection becomes the builder's own, so subsequent withBlock calls add straight
     * into it.
     */
    public ScheduleCardBuilder withBlocks(Collection<Block> blocks) {
        this.blocks = blocks;
        return this;
    }

    public ScheduleCardBuilder withBlock(Block block) {
        this.blocks.add(block);
        return this;
    }

    public ScheduleCard build() {
        ScheduleCard scheduleCard = new ScheduleCard();
        scheduleCard.setBlocks(blocks);
        return scheduleCard;
    }
}
