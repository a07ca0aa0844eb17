/*
 * Card with a title block and a list of recommended movie blocks, returned through getters and as
 * two ordered parts; the no-argument constructor leaves both null.
 */
package ru.yandex.viewport.mordav3.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.Card;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
public class MovieCard extends Card {

    /**
     * Card title.
     */
    private TitleBlock title;

    /**
     * Recommended movies.
     */
    private List<MovieBlock> movies;

    /**
     * New list on each call: the title as one part, then the movies as one many-part entry, so
     * there are always two entries.
     */
    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(this.title));
        parts.add(OneOrMany.many(this.movies));
        return parts;
    }

    public TitleBlock getTitle() {
        return this.title;
    }

    public List<MovieBlock> getMovies() {
        return this.movies;
    }

    /**
     * Keeps the passed list reference, uncopied.
     */
    public MovieCard(TitleBlock title, List<MovieBlock> movies) {
        this.title = title;
        this.movies = movies;
    }

    @SuppressWarnings("unused")
    public MovieCard() {
    }

    @Override
    public String toString() {
        return "MovieCard(title=" + this.getTitle() + ", movies=" + this.getMovies() + ")";
    }

}
