/*
 * Collects blocks for a movie card and places them in a new MovieCard on build. Create it with
 * aMovieCard, add or replace blocks, then call build.
 */
package ru.yandex.se.viewport.cards.builders;

import java.util.ArrayList;
import java.util.Collection;

import ru.yandex.se.viewport.Block;
import ru.yandex.se.viewport.cards.MovieCard;

public class MovieCardBuilder {
    private Collection<Block> blocks = new ArrayList<>();

    private MovieCardBuilder() {
    }

    public static MovieCardBuilder aMovieCard() {
        return new MovieCardBuilder();
    }

    /**
     * Stores the given collection by reference, so later withBlock calls add to it directly.
     */
    public MovieCardBuilder withBlocks(Collection<Block> blocks) {
        this.blocks = blocks;
        return this;
    }

    public MovieCardBuilder withBlock(Block block) {
        this.blocks.add(block);
        return this;
    }

    public MovieCard build() {
        MovieCard movieCard = new MovieCard();
        movieCard.setBlocks(blocks);
        return movieCard;
    }
}
