/*
 * Copies one movie block's title, first genre, poster source, premiere text and link into plain
 * string fields for a web view. A no-argument constructor and setters let the fields be filled one
 * by one instead.
 */
package ru.yandex.searchplugin.expmodels.webviewmodels;

import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.mordav3.pojo.MovieBlock;

import unnamed.CollectionUtils;

public class AfishaWebViewModel {
    private String mThumb;
    private String mTitle;
    private String mHref;
    private String mLabel;
    private String mGenre;

    public AfishaWebViewModel() {
    }

    public AfishaWebViewModel(MovieBlock movie) {
        mTitle = movie.getTitle().getText();
        // Only the first genre is kept; a null or empty genre list leaves mGenre null.
        if (!CollectionUtils.isEmpty(movie.getGenres())) {
            mGenre = movie.getGenres().get(0).getText();
        }
        mThumb = movie.getPoster().src;
        // Without a premiere cell the label stays null.
        if (movie.getPremiere() != null) {
            mLabel = movie.getPremiere().getText();
        }
        // Null when the movie's actions yield no Uri.
        mHref = WebViewModelUtils.getStringUriFromActions(movie);
    }


    public String getThumb() {
        return mThumb;
    }

    public void setThumb(String thumb) {
        mThumb = thumb;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getHref() {
        return mHref;
    }

    public void setHref(String href) {
        mHref = href;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public String getGenre() {
        return mGenre;
    }

    public void setGenre(String genre) {
        mGenre = genre;
    }
}
