/*
 * Block describing one movie: a title, a list of genre cells, a premiere and a poster image,
 * exposed by getters and as four ordered parts. Fields are set only by the four-argument
 * constructor; the no-argument one leaves them null.
 */
package ru.yandex.viewport.mordav3.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.Block;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.pojo.Pojo;

import unnamed.ImageCell2;

@Pojo
public class MovieBlock extends Block {

    /**
     * Movie title.
     */
    private TextCell title;

    /**
     * Movie genres.
     */
    private List<TextCell> genres;

    /**
     * Premiere date.
     */
    private TextCell premiere;

    /**
     * Poster image.
     */
    private ImageCell2 poster;

    /**
     * Returns a new list on each call: title, genres as a many-part, premiere, then poster. For
     * example, a block with three genres still yields four entries, with the genres list counted
     * as one of them.
     */
    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(this.title));
        parts.add(OneOrMany.many(this.genres));
        parts.add(OneOrMany.one(this.premiere));
        parts.add(OneOrMany.one(this.poster));
        return parts;
    }

    public TextCell getTitle() {
        return this.title;
    }

    public List<TextCell> getGenres() {
        return this.genres;
    }

    public TextCell getPremiere() {
        return this.premiere;
    }

    public ImageCell2 getPoster() {
        return this.poster;
    }

    /**
     * Stores the genres list reference without copying it.
     */
    public MovieBlock(TextCell title, List<TextCell> genres, TextCell premiere, ImageCell2 poster) {
        this.title = title;
        this.genres = genres;
        this.premiere = premiere;
        this.poster = poster;
    }

    @SuppressWarnings("unused")
    public MovieBlock() {
    }

    /**
     * Shows genres through the list's own toString.
     */
    @Override
    public String toString() {
        return "MovieBlock(title=" + this.getTitle() + ", genres=" + this.getGenres() + ", premiere=" + this.getPremiere() + ", poster=" + this.getPoster() + ")";
    }

}
