/*
 * Collects blocks for a map card and wraps them in a new MapCard on build. Start from aMapCard,
 * add blocks singly or swap in a whole collection, then build.
 */
package ru.yandex.se.viewport.cards.builders;

import java.util.ArrayList;
import java.util.Collection;

import ru.yandex.se.viewport.Block;
import ru.yandex.se.viewport.cards.MapCard;

public class MapCardBuilder {
    private Collection<Block> blocks = new ArrayList<>();

    private MapCardBuilder() {
    }

    public static MapCardBuilder aMapCard() {
        return new MapCardBuilder();
    }

    /**
     * Keeps the caller's collection itself, so later withBlock calls append to that same object.
     */
    public MapCardBuilder withBlocks(Collection<Block> blocks) {
        this.blocks = blocks;
        return this;
    }

    public MapCardBuilder withBlock(Block block) {
        this.blocks.add(block);
        return this;
    }

    public MapCard build() {
        MapCard mapCard = new MapCard();
        mapCard.setBlocks(blocks);
        return mapCard;
    }
}
