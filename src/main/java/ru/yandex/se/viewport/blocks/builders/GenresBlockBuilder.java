/*
 * Builds a GenresBlock from a collection of genre names, starting from an empty ArrayList, so a
 * block built without withGenres gets an empty collection rather than null.
 */
package ru.yandex.se.viewport.blocks.builders;

import java.util.ArrayList;
import java.util.Collection;

import ru.yandex.se.viewport.Role;
import ru.yandex.se.viewport.blocks.GenresBlock;

public class GenresBlockBuilder {
    private Collection<String> genres = new ArrayList<String>();

    private GenresBlockBuilder() {
    }

    public static GenresBlockBuilder aGenresBlock() {
        return new GenresBlockBuilder();
    }

    public GenresBlockBuilder withGenres(Collection<String> genres) {
        this.genres = genres;
        return this;
    }

    /**
     * Accepts a Role for chaining only and discards it.
     */
    public GenresBlockBuilder withRole(Role role) {
        return this;
    }

    public GenresBlock build() {
        GenresBlock genresBlock = new GenresBlock();
        genresBlock.setGenres(genres);
        return genresBlock;
    }
}
