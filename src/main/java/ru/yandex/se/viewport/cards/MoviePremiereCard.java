/*
 * Card for a movie premiere. It holds a title, a start date, genres, a list of posters, two
 * separate ratings, countries and a duration. Each field has a getter and a setter. The
 * no-argument constructor starts every field with a new empty block or an empty ArrayList. The
 * full constructor stores its arguments as given.
 */
package ru.yandex.se.viewport.cards;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.se.viewport.Card;
import ru.yandex.se.viewport.blocks.CountryBlock;
import ru.yandex.se.viewport.blocks.DateBlock;
import ru.yandex.se.viewport.blocks.DurationBlock;
import ru.yandex.se.viewport.blocks.GenresBlock;
import ru.yandex.se.viewport.blocks.ImageBlock;
import ru.yandex.se.viewport.blocks.RatingBlock;
import ru.yandex.se.viewport.blocks.TextBlock;

public class MoviePremiereCard extends Card {
    /**
     * Every field gets its own new instance, so a default card has no null fields, and its two
     * ratings are distinct objects.
     */
    public MoviePremiereCard() {
        title = new TextBlock();
        startDate = new DateBlock();
        genres = new GenresBlock();
        // A mutable empty ArrayList, so posters can be added through getPosters() without calling
        // the setter.
        posters = new ArrayList<>();
        imdbRating = new RatingBlock();
        kpRating = new RatingBlock();
        countries = new CountryBlock();
        duration = new DurationBlock();
    }

    /**
     * Stores each argument as given. The posters list is kept by reference, so later changes the
     * caller makes to that list show in the card.
     */
    public MoviePremiereCard(TextBlock title, DateBlock startDate, GenresBlock genres, List<ImageBlock> posters, RatingBlock imdbRating, RatingBlock kpRating, CountryBlock countries, DurationBlock duration) {
        this.title = title;
        this.startDate = startDate;
        this.genres = genres;
        this.posters = posters;
        this.imdbRating = imdbRating;
        this.kpRating = kpRating;
        this.countries = countries;
        this.duration = duration;
    }

    private TextBlock title;

    private DateBlock startDate;

    private GenresBlock genres;

    /**
     * A plain List, unlike the ListBlock fields in other cards. It may be null if null is passed
     * to the constructor or to setPosters.
     */
    private List<ImageBlock> posters;

    /**
     * Each of these two RatingBlock fields has its own getter and setter, so one rating can change
     * without touching the other.
     */
    private RatingBlock imdbRating;

    private RatingBlock kpRating;

    private CountryBlock countries;

    private DurationBlock duration;

    public TextBlock getTitle() {
        return title;
    }

    public void setTitle(TextBlock title) {
        this.title = title;
    }

    public DateBlock getStartDate() {
        return startDate;
    }

    public void setStartDate(DateBlock startDate) {
        this.startDate = startDate;
    }

    public GenresBlock getGenres() {
        return genres;
    }

    public void setGenres(GenresBlock genres) {
        this.genres = genres;
    }

    public RatingBlock getImdbRating() {
        return imdbRating;
    }

    public void setImdbRating(RatingBlock imdbRating) {
        this.imdbRating = imdbRating;
    }

    public RatingBlock getKpRating() {
        return kpRating;
    }

    public void setKpRating(RatingBlock kpRating) {
        this.kpRating = kpRating;
    }

    public List<ImageBlock> getPosters() {
        return posters;
    }

    /**
     * Replaces the list reference itself, so the previous list is no longer reachable from this
     * card.
     */
    public void setPosters(List<ImageBlock> posters) {
        this.posters = posters;
    }

    public CountryBlock getCountries() {
        return countries;
    }

    public void setCountries(CountryBlock countries) {
        this.countries = countries;
    }

    public DurationBlock getDuration() {
        return duration;
    }

    public void setDuration(DurationBlock duration) {
        this.duration = duration;
    }
}
