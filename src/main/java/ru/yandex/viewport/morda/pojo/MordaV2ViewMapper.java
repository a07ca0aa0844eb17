/*
 * Converts MordaV2View to and from JSON using one key per card: the nine keys shared with
 * MordaV1ViewMapper plus weather and bridge. read fetches each card with its class through
 * ViewportCodec.readField, constructs the view, and then hands the view and the node to
 * PartJsonHelper.readView. write puts the eleven keys in the same order and finishes with
 * PartJsonHelper.writeView.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class MordaV2ViewMapper implements JsonNodeMapper<MordaV2View> {

    public static final String TYPE = "ru.yandex.viewport.morda.pojo.MordaV2View";

    @Override
    public MordaV2View read(JsonNode node) throws JsonMappingException {
        AlertCard alert = ViewportCodec.readField(node, "alert", AlertCard.class);
        InformerCard informer = ViewportCodec.readField(node, "informer", InformerCard.class);
        NewsCard news = ViewportCodec.readField(node, "news", NewsCard.class);
        QuotesCard quotes = ViewportCodec.readField(node, "quotes", QuotesCard.class);
        PoiCard poi = ViewportCodec.readField(node, "poi", PoiCard.class);
        TransitCard transit = ViewportCodec.readField(node, "transit", TransitCard.class);
        TvCard tv = ViewportCodec.readField(node, "tv", TvCard.class);
        MovieCard movie = ViewportCodec.readField(node, "movie", MovieCard.class);
        AppsCard apps = ViewportCodec.readField(node, "apps", AppsCard.class);
        // weather and bridge are read last, matching their place at the end of MordaV2View's
        // fields and constructor.
        WeatherCard weather = ViewportCodec.readField(node, "weather", WeatherCard.class);
        BridgeCard bridge = ViewportCodec.readField(node, "bridge", BridgeCard.class);

        // There are eleven positional arguments, each of a different card type, so the compiler
        // catches an order slip. A new card needs a field, an argument here and a line in write,
        // all together.
        MordaV2View result = new MordaV2View(alert, informer, news, quotes, poi, transit, tv, movie, apps, weather,
                bridge);
        PartJsonHelper.readView(result, node);
        return result;
    }

    @Override
    public void write(MordaV2View value, ObjectNode node) throws JsonMappingException {
        // The keys mirror read one for one. Apart from the weather and bridge keys, the typed keys
        // written here are the same as those MordaV1ViewMapper writes.
        ViewportCodec.writeField(node, "alert", value.getAlert());
        ViewportCodec.writeField(node, "informer", value.getInformer());
        ViewportCodec.writeField(node, "news", value.getNews());
        ViewportCodec.writeField(node, "quotes", value.getQuotes());
        ViewportCodec.writeField(node, "poi", value.getPoi());
        ViewportCodec.writeField(node, "transit", value.getTransit());
        ViewportCodec.writeField(node, "tv", value.getTv());
        ViewportCodec.writeField(node, "movie", value.getMovie());
        ViewportCodec.writeField(node, "apps", value.getApps());
        ViewportCodec.writeField(node, "weather", value.getWeather());
        ViewportCodec.writeField(node, "bridge", value.getBridge());

        PartJsonHelper.writeView(node, value);
    }
}
