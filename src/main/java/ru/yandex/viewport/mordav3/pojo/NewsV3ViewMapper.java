/*
 * Moves NewsV3View between objects and JSON. read decodes the "news" card, builds the view, then
 * runs PartJsonHelper.readView. write emits "news" first and then the shared view data via
 * writeView.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class NewsV3ViewMapper
        implements JsonNodeMapper<NewsV3View> {

    /**
     * Equals the fully qualified name of NewsV3View.
     */
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.NewsV3View";
    

    @Override
    public NewsV3View read (final JsonNode node) throws JsonMappingException {
        NewsCard news = ViewportCodec.readField(node, "news", NewsCard.class);
        NewsV3View $ = new NewsV3View(news);
        // Comes after the constructor because readView is given the finished view.
        PartJsonHelper.readView($, node);
        return $;
    }


    @Override
    public void write (final NewsV3View userSettings, final ObjectNode to) throws JsonMappingException {
        ViewportCodec.writeField(to, "news", userSettings.getNews());
        PartJsonHelper.writeView(to, userSettings);
    }
}
