/*
 * Mutable block holding a collection of genre names; the no-arg constructor leaves it null, and
 * the other stores the given collection by reference.
 */
package ru.yandex.se.viewport.blocks;

import java.util.Collection;

import ru.yandex.se.viewport.Block;

/**
 * Genres, as names.
 */
public class GenresBlock extends Block {
    private Collection<String> genres;

    public GenresBlock() {
    }

    public GenresBlock(Collection<String> genres) {
        this.genres = genres;
    }

    public Collection<String> getGenres() {
        return genres;
    }

    public void setGenres(Collection<String> genres) {
        this.genres = genres;
    }
}
