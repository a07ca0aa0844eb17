/*
 * View that groups eleven cards, from alert to bridge, each held as a single field. The
 * constructor takes them in the same order that getParts lists them and toString prints them, and
 * every getter returns its field directly. The no-argument constructor leaves all eleven null.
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
public class MordaV3View extends View {

    /**
     * Alert with event info.
     */
    private AlertCard alert;

    /**
     * Informers and services.
     */
    private InformerCard informer;

    /**
     * News feed.
     */
    private NewsCard news;

    /**
     * Quotes such as currency rates.
     */
    private QuotesCard quotes;

    /**
     * Points of interest.
     */
    private PoiCard poi;

    /**
     * Public transport widget.
     */
    private TransitCard transit;

    /**
     * TV broadcasts.
     */
    private TvCard tv;

    /**
     * Movie suggestions.
     */
    private MovieCard movie;

    /**
     * Suggested apps.
     */
    private AppsCard apps;

    /**
     * Tenth part and tenth constructor argument; MordaV3ViewMapper reads and writes it under the
     * key weather.
     */
    private WeatherCard weather;

    /**
     * Last of the eleven parts and constructor arguments, under the JSON key bridge in
     * MordaV3ViewMapper.
     */
    private BridgeCard bridge;

    /**
     * Builds a new list on each call and passes every field to OneOrMany.one without a null check,
     * so the list always has exactly eleven entries, in declaration order.
     */
    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(this.alert));
        parts.add(OneOrMany.one(this.informer));
        parts.add(OneOrMany.one(this.news));
        parts.add(OneOrMany.one(this.quotes));
        parts.add(OneOrMany.one(this.poi));
        parts.add(OneOrMany.one(this.transit));
        parts.add(OneOrMany.one(this.tv));
        parts.add(OneOrMany.one(this.movie));
        parts.add(OneOrMany.one(this.apps));
        parts.add(OneOrMany.one(this.weather));
        parts.add(OneOrMany.one(this.bridge));
        return parts;
    }

    public AlertCard getAlert() {
        return this.alert;
    }

    public InformerCard getInformer() {
        return this.informer;
    }

    public NewsCard getNews() {
        return this.news;
    }

    public QuotesCard getQuotes() {
        return this.quotes;
    }

    public PoiCard getPoi() {
        return this.poi;
    }

    public TransitCard getTransit() {
        return this.transit;
    }

    public TvCard getTv() {
        return this.tv;
    }

    public MovieCard getMovie() {
        return this.movie;
    }

    public AppsCard getApps() {
        return this.apps;
    }

    public WeatherCard getWeather() {
        return this.weather;
    }

    public BridgeCard getBridge() {
        return this.bridge;
    }

    /**
     * Each parameter has a distinct card type, so swapping two arguments fails to compile; the
     * order alert through bridge matches getParts.
     */
    public MordaV3View(AlertCard alert, InformerCard informer, NewsCard news, QuotesCard quotes, PoiCard poi, TransitCard transit, TvCard tv, MovieCard movie, AppsCard apps, WeatherCard weather, BridgeCard bridge) {
        this.alert = alert;
        this.informer = informer;
        this.news = news;
        this.quotes = quotes;
        this.poi = poi;
        this.transit = transit;
        this.tv = tv;
        this.movie = movie;
        this.apps = apps;
        this.weather = weather;
        this.bridge = bridge;
    }

    /**
     * Leaves all eleven cards null.
     */
    @SuppressWarnings("unused")
    public MordaV3View() {
    }

    /**
     * Prints all eleven fields through their getters in getParts order, so each nested card's own
     * toString is included.
     */
    @Override
    public String toString() {
        return "MordaV3View(alert=" + this.getAlert() + ", informer=" + this.getInformer() + ", news=" + this.getNews() + ", quotes=" + this.getQuotes() + ", poi=" + this.getPoi() + ", transit=" + this.getTransit() + ", tv=" + this.getTv() + ", movie=" + this.getMovie() + ", apps=" + this.getApps() + ", weather=" + this.getWeather() + ", bridge=" + this.getBridge() + ")";
    }

}
