/*
 * View holding one MovieCard, which is also its only part.
 */
package ru.yandex.viewport.mordav3.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.View;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
public class MovieV3View extends View {

    private MovieCard movie;

    /**
     * Returns a fresh one-element list on each call, wrapping the card whether or not it is null.
     */
    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(this.movie));
        return parts;
    }

    public MovieCard getMovie() {
        return this.movie;
    }

    public MovieV3View(MovieCard movie) {
        this.movie = movie;
    }

    /**
     * Leaves movie null; the class has no setter to fill it.
     */
    @SuppressWarnings("unused")
    public MovieV3View() {
    }

    @Override
    public String toString() {
        return "MovieV3View(movie=" + this.getMovie() + ")";
    }

}
