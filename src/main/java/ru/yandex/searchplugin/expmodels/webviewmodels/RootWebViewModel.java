/*
 * Gathers the section models for the web view: one today alert, one nearby Poi model, and lists of
 * news rubrics, movies, tv tabs, icons and rates. The list fields start empty, so their getters
 * return a list until a setter replaces it. The today and near fields stay null until they are
 * set.
 */
package ru.yandex.searchplugin.expmodels.webviewmodels;

import java.util.ArrayList;
import java.util.List;

public class RootWebViewModel {
    private AlertWebViewModel mToday;
    private List<NewsWebViewModel> mNews = new ArrayList<>();
    private List<AfishaWebViewModel> mMovies = new ArrayList<>();
    private List<TvWebViewModel> mTv = new ArrayList<>();
    private List<IconWebViewModel> mIcons = new ArrayList<>();
    /**
     * A single model rather than a list; mToday is the only other section held this way.
     */
    private PoiWebViewModel mNear;
    /**
     * When serialized with Jackson, each entry goes through the serializer named on
     * QuoteWebViewModel.
     */
    private List<QuoteWebViewModel> mRates = new ArrayList<>();

    public AlertWebViewModel getToday() {
        return mToday;
    }

    public void setToday(AlertWebViewModel today) {
        mToday = today;
    }

    public List<NewsWebViewModel> getNews() {
        return mNews;
    }

    public void setNews(List<NewsWebViewModel> news) {
        mNews = news;
    }

    public List<AfishaWebViewModel> getMovies() {
        return mMovies;
    }

    public void setMovies(List<AfishaWebViewModel> movies) {
        mMovies = movies;
    }

    public List<TvWebViewModel> getTv() {
        return mTv;
    }

    public void setTv(List<TvWebViewModel> tv) {
        mTv = tv;
    }

    public List<IconWebViewModel> getIcons() {
        return mIcons;
    }

    public void setIcons(List<IconWebViewModel> icons) {
        mIcons = icons;
    }

    public PoiWebViewModel getNear() {
        return mNear;
    }

    public void setNear(PoiWebViewModel near) {
        mNear = near;
    }

    public List<QuoteWebViewModel> getRates() {
        return mRates;
    }

    public void setRates(List<QuoteWebViewModel> rates) {
        mRates = rates;
    }
}
