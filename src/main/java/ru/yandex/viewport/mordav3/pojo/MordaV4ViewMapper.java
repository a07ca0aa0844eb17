/*
 * Reads and writes a MordaV4View as a JSON object with thirteen card keys: the eleven from
 * MordaV3ViewMapper plus championship and countdown. Every key is read through
 * ViewportCodec.readFieldQuietly, while writes use the same writeField as the V3 mapper. Once all
 * cards are in place, PartJsonHelper handles the view-level properties in both directions.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class MordaV4ViewMapper implements JsonNodeMapper<MordaV4View> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.MordaV4View";

    @Override
    public MordaV4View read(JsonNode node) throws JsonMappingException {
        // Every card here uses the Quietly read, unlike MordaV3ViewMapper; ViewportCodec defines
        // what it does with an absent or unreadable key, and that same behavior applies to all
        // thirteen keys.
        AlertCard alert = ViewportCodec.readFieldQuietly(node, "alert", AlertCard.class);
        InformerCard informer = ViewportCodec.readFieldQuietly(node, "informer", InformerCard.class);
        NewsCard news = ViewportCodec.readFieldQuietly(node, "news", NewsCard.class);
        QuotesCard quotes = ViewportCodec.readFieldQuietly(node, "quotes", QuotesCard.class);
        PoiCard poi = ViewportCodec.readFieldQuietly(node, "poi", PoiCard.class);
        TransitCard transit = ViewportCodec.readFieldQuietly(node, "transit", TransitCard.class);
        TvCard tv = ViewportCodec.readFieldQuietly(node, "tv", TvCard.class);
        MovieCard movie = ViewportCodec.readFieldQuietly(node, "movie", MovieCard.class);
        AppsCard apps = ViewportCodec.readFieldQuietly(node, "apps", AppsCard.class);
        WeatherCard weather = ViewportCodec.readFieldQuietly(node, "weather", WeatherCard.class);
        BridgeCard bridge = ViewportCodec.readFieldQuietly(node, "bridge", BridgeCard.class);
        ChampionshipCard championship = ViewportCodec.readFieldQuietly(node, "championship", ChampionshipCard.class);
        CountdownCard countdown = ViewportCodec.readFieldQuietly(node, "countdown", CountdownCard.class);
        // Constructor order is alert through bridge, then championship and countdown; the distinct
        // card types make a mismatch a compile error.
        MordaV4View p = new MordaV4View(alert, informer, news, quotes, poi, transit, tv, movie, apps, weather, bridge, championship, countdown);

        PartJsonHelper.readView(p, node);

        return p;
    }

    @Override
    public void write(MordaV4View p, ObjectNode rootNode) throws JsonMappingException {
        // Key names written here must equal those read above, or a written view will not read back
        // with the same cards.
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
        ViewportCodec.writeField(rootNode, "championship", p.getChampionship());
        ViewportCodec.writeField(rootNode, "countdown", p.getCountdown());

        // Written last, after all thirteen card keys, onto the same rootNode.
        PartJsonHelper.writeView(rootNode, p);
    }

}
