/*
 * Converts MordaV1View to and from a Jackson JSON tree, with one key per card named after its
 * field. read pulls each of the nine cards through ViewportCodec.readField with its own card
 * class, builds the view, and then passes the view and the node to PartJsonHelper.readView. write
 * emits the same nine keys in the same order and ends with PartJsonHelper.writeView.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class MordaV1ViewMapper implements JsonNodeMapper<MordaV1View> {

    public static final String TYPE = "ru.yandex.viewport.morda.pojo.MordaV1View";

    @Override
    public MordaV1View read(JsonNode node) throws JsonMappingException {
        AlertCard alert = ViewportCodec.readField(node, "alert", AlertCard.class);
        InformerCard informer = ViewportCodec.readField(node, "informer", InformerCard.class);
        NewsCard news = ViewportCodec.readField(node, "news", NewsCard.class);
        QuotesCard quotes = ViewportCodec.readField(node, "quotes", QuotesCard.class);
        PoiCard poi = ViewportCodec.readField(node, "poi", PoiCard.class);
        TransitCard transit = ViewportCodec.readField(node, "transit", TransitCard.class);
        TvCard tv = ViewportCodec.readField(node, "tv", TvCard.class);
        MovieCard movie = ViewportCodec.readField(node, "movie", MovieCard.class);
        AppsCard apps = ViewportCodec.readField(node, "apps", AppsCard.class);

        // All nine arguments have distinct card types, so a misordered call fails to compile
        // rather than swapping values. Adding a card means changing MordaV1View, this call and
        // write together.
        MordaV1View result = new MordaV1View(alert, informer, news, quotes, poi, transit, tv, movie, apps);
        PartJsonHelper.readView(result, node);
        return result;
    }

    @Override
    public void write(MordaV1View value, ObjectNode node) throws JsonMappingException {
        // The keys and their order mirror read. A key renamed on only one side would no longer be
        // read back from the key that was written.
        ViewportCodec.writeField(node, "alert", value.getAlert());
        ViewportCodec.writeField(node, "informer", value.getInformer());
        ViewportCodec.writeField(node, "news", value.getNews());
        ViewportCodec.writeField(node, "quotes", value.getQuotes());
        ViewportCodec.writeField(node, "poi", value.getPoi());
        ViewportCodec.writeField(node, "transit", value.getTransit());
        ViewportCodec.writeField(node, "tv", value.getTv());
        ViewportCodec.writeField(node, "movie", value.getMovie());
        ViewportCodec.writeField(node, "apps", value.getApps());

        PartJsonHelper.writeView(node, value);
    }
}
