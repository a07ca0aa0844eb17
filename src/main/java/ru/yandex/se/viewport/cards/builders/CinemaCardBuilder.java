/*
 * Collects blocks for a cinema card and hands them to a new CinemaCard on build. Start from
 * aCinemaCard, add blocks one at a time or replace the whole collection, then call build.
 */
package ru.yandex.se.viewport.cards.builders;

import java.util.ArrayList;
import java.util.Collection;

import ru.yandex.se.viewport.Block;
import ru.yandex.se.viewport.cards.CinemaCard;

public class CinemaCardBuilder {
    private Collection<Block> blocks = new ArrayList<>();

    private CinemaCardBuilder() {
    }

    public static CinemaCardBuilder aCinemaCard() {
        return new CinemaCardBuilder();
    }

    /**
     * Replaces the builder's list, so later withBlock calls add to the collection passed here
     * rather than to a copy.
     */
    public CinemaCardBuilder withBlocks(Collection<Block> blocks) {
        this.blocks = blocks;
        return this;
    }

    public CinemaCardBuilder withBlock(Block block) {
        this.blocks.add(block);
        return this;
    }

    public CinemaCard build() {
        CinemaCard cinemaCard = new CinemaCard();
        cinemaCard.setBlocks(blocks);
        return cinemaCard;
    }
}
