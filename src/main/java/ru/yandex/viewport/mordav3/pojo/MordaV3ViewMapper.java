/*
 * Reads and writes a MordaV3View as a JSON object whose eleven keys, alert through bridge, each
 * hold one card that ViewportCodec decodes or encodes against the card's class. Read collects all
 * eleven cards before calling the view constructor, then applies the common view properties. Write
 * emits the eleven keys in the same order and then the view properties.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class MordaV3ViewMapper implements JsonNodeMapper<MordaV3View> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.MordaV3View";

    @Override
    public MordaV3View read(JsonNode node) throws JsonMappingException {
        // Uses the plain readField, so how a missing or malformed key behaves is decided by
        // ViewportCodec.readField; MordaV4ViewMapper uses readFieldQuietly instead.
        AlertCard alert = ViewportCodec.readField(node, "alert", AlertCard.class);
        InformerCard informer = ViewportCodec.readField(node, "informer", InformerCard.class);
        NewsCard news = ViewportCodec.readField(node, "news", NewsCard.class);
        QuotesCard quotes = ViewportCodec.readField(node, "quotes", QuotesCard.class);
        PoiCard poi = ViewportCodec.readField(node, "poi", PoiCard.class);
        TransitCard transit = ViewportCodec.readField(node, "transit", TransitCard.class);
        TvCard tv = ViewportCodec.readField(node, "tv", TvCard.class);
        MovieCard movie = ViewportCodec.readField(node, "movie", MovieCard.class);
        AppsCard apps = ViewportCodec.readField(node, "apps", AppsCard.class);
        WeatherCard weather = ViewportCodec.readField(node, "weather", WeatherCard.class);
        BridgeCard bridge = ViewportCodec.readField(node, "bridge", BridgeCard.class);
        // Argument order must match the constructor; each card type differs here, so the compiler
        // rejects a mismatch.
        MordaV3View p = new MordaV3View(alert, informer, news, quotes, poi, transit, tv, movie, apps, weather, bridge);

        PartJsonHelper.readView(p, node);

        return p;
    }

    @Override
    public void write(MordaV3View p, ObjectNode rootNode) throws JsonMappingException {
        ViewportCodec.writeField(rootNode, "alert", p.getAlert());
        ViewportCodec.writeField(rootNode, "informer", p.getInformer());
        ViewportCodec.writeField(rootNode, "news", p.getNews());
        ViewportCodec.writeField(rootNode, "quotes", p.getQuotes());
        ViewportCodec.writeField(rootNode, "poi", p.getPoi());
        ViewportCodec.writeField(rootNode, "transit", p.getTransit());
        ViewportCodec.writeField(rootNode, "tv", p.getTv());
        ViewportCodec.writeField(rootNode, "movie", p.getMovie());
        ViewportCodec.writeField(rootNode, "apps", p.getApps());
        ViewportCodec.writeField(rootNode, "weather", p.getWeather());
        ViewportCodec.writeField(rootNode, "bridge", p.getBridge());

        // Runs after the card fields and writes the shared view properties onto the same rootNode.
        PartJsonHelper.writeView(rootNode, p);
    }

}
