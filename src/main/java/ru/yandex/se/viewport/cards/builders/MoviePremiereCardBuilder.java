/*
 * Builds a movie premiere card by feeding each field to its own block builder and building them
 * all together. applyRole computes a shared deep link from the premiere or event id and the
 * language. build then stamps that link as role and action on the title, the start date, each
 * poster and the card itself. applyRole therefore has to run before build, or those values are set
 * to null.
 */
package ru.yandex.se.viewport.cards.builders;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.yandex.se.viewport.blocks.ImageBlock;
import ru.yandex.se.viewport.blocks.builders.CountryBlockBuilder;
import ru.yandex.se.viewport.blocks.builders.DateBlockBuilder;
import ru.yandex.se.viewport.blocks.builders.DurationBlockBuilder;
import ru.yandex.se.viewport.blocks.builders.GenresBlockBuilder;
import ru.yandex.se.viewport.blocks.builders.RatingBlockBuilder;
import ru.yandex.se.viewport.blocks.builders.TextBlockBuilder;
import ru.yandex.se.viewport.cards.MoviePremiereCard;

public class MoviePremiereCardBuilder {
    /**
     * Path templates filled with a language and a numeric id, so "ru" and 5 give "ru/premiere/5".
     */
    private static final String PREMIERE = "%s/premiere/%d";
    private static final String EVENT = "%s/events/%d";
    /**
     * Host placed in front of the path before the whole thing is URL-encoded for the action's url
     * parameter.
     */
    private static final String URL = "m.afisha.yandex.ru/";
    /**
     * fullPath url
     */
    private static final String ACTION = "afisha://premiere?target=%1$s&url=%2$s";

    private final TextBlockBuilder textBlockBuilder = TextBlockBuilder.aTextBlock();
    private final DateBlockBuilder dateBlockBuilder = DateBlockBuilder.aDateBlockBuilder();
    private final GenresBlockBuilder genresBuilder = GenresBlockBuilder.aGenresBlock();
    private final RatingBlockBuilder kpBlockBuilder = RatingBlockBuilder.aRatingBlock();
    private final RatingBlockBuilder imdbBlockBuilder = RatingBlockBuilder.aRatingBlock();
    private final CountryBlockBuilder cBlockBuilder = CountryBlockBuilder.aCountryBlock();
    private final DurationBlockBuilder dBlockBuilder = DurationBlockBuilder.aDurationBlock();
    private final List<ImageBlock> posters = new ArrayList<>();
    /**
     * Shared deep link written by applyRole; it stays null until then.
     */
    private String url;

    private MoviePremiereCardBuilder() {
    }

    public static MoviePremiereCardBuilder aMoviePremiereBuilder() {
        return new MoviePremiereCardBuilder();
    }

    public MoviePremiereCardBuilder title(String title) {
        textBlockBuilder.withText(title);
        return this;
    }

    public MoviePremiereCardBuilder startAt(String startAt) {
        dateBlockBuilder.at(startAt);
        return this;
    }

    /**
     * The second argument fills the startTime slot of the three-argument form, and formattedTime
     * is null.
     */
    public MoviePremiereCardBuilder startAt(String timestamp, String timestampDescription) {
        return startAt(timestamp, timestampDescription, null);
    }

    public MoviePremiereCardBuilder startAt(String startDate, String startTime, String formattedTime) {
        dateBlockBuilder.at(startDate, startTime, formattedTime);
        return this;
    }

    public MoviePremiereCardBuilder withLocalTimeDescription(String description) {
        dateBlockBuilder.withDescription(description);
        return this;
    }

    public MoviePremiereCardBuilder withGenres(Collection<String> genres) {
        genresBuilder.withGenres(genres);
        return this;
    }

    /**
     * Posters accumulate in call order. The width is passed for both size arguments, with an empty
     * string as the remaining argument.
     */
    public MoviePremiereCardBuilder withPoster(String url, int width) {
        final ImageBlock posterBlockBuilder = new ImageBlock(url, "", width, width);
        posters.add(posterBlockBuilder);
        return this;
    }

    /**
     * A null rating leaves the rating builder untouched.
     */
    public MoviePremiereCardBuilder withImdbRating(Double rating) {
        setRating(imdbBlockBuilder, rating);
        return this;
    }

    public MoviePremiereCardBuilder withKpRating(Double rating) {
        setRating(kpBlockBuilder, rating);
        return this;
    }

    public MoviePremiereCardBuilder withCountry(String s) {
        cBlockBuilder.withCountries(Collections.singletonList(s));
        return this;
    }

    public MoviePremiereCardBuilder withCountries(Collection<String> countries) {
        // Copies the caller's collection, so later changes to it don't reach the card.
        cBlockBuilder.withCountries(new ArrayList<>(countries));
        return this;
    }

    public MoviePremiereCardBuilder withDuration(Integer duration, TimeUnit unit, String description) {
        dBlockBuilder.withDuration(duration);
        dBlockBuilder.withTimeUnit(unit);
        dBlockBuilder.withTimeUnitDescription(description);
        return this;
    }

    /**
     * Every block builder is built even if its setter was never called. The posters list handed
     * over is the builder's own list, and the loop stamps each poster that the card returns.
     */
    public MoviePremiereCard build() {
        final MoviePremiereCard moviePremiereCard = new MoviePremiereCard(textBlockBuilder.build(),
                dateBlockBuilder.build(),
                genresBuilder.build(),
                posters,
                imdbBlockBuilder.build(),
                kpBlockBuilder.build(),
                cBlockBuilder.build(),
                dBlockBuilder.build());
        moviePremiereCard.getTitle().setRole(url);
        moviePremiereCard.getTitle().setAction(url);
        moviePremiereCard.getStartDate().setRole(url);
        moviePremiereCard.getStartDate().setAction(url);
        for (ImageBlock block : moviePremiereCard.getPosters()) {
            block.setRole(url);
            block.setAction(url);
        }
        moviePremiereCard.setRole(url);
        moviePremiereCard.setAction(url);
        return moviePremiereCard;
    }

    /**
     * Returns this only to allow chaining; callers ignore the result.
     */
    private MoviePremiereCardBuilder setRating(RatingBlockBuilder builder, Double rating) {
        if (rating != null) {
            builder.withValue(rating);
        }
        return this;
    }

    public void applyRole(Integer id, Integer eventId, String language) {
        final String path;
        if (id != null) {
            path = String.format(PREMIERE, language, id);
        } else {
            path = String.format(EVENT, language, eventId);
        }

        final String urlPart;
        try {
            urlPart = URLEncoder.encode(URL + path, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        this.url = String.format(ACTION, path, urlPart);
    }
}
