/*
 * Maps a NewsV1View to and from JSON. read decodes the "news" field as a NewsCard, wraps it in a
 * new view and passes that view to PartJsonHelper for the shared view properties. write emits
 * "news" first and then those shared properties.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class NewsV1ViewMapper implements JsonNodeMapper<NewsV1View> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.NewsV1View";

    @Override
    public NewsV1View read(JsonNode node) throws JsonMappingException {
        NewsCard news = ViewportCodec.readField(node, "news", NewsCard.class);
        NewsV1View v = new NewsV1View(news);
        PartJsonHelper.readView(v, node);
        return v;
    }

    @Override
    public void write(NewsV1View v, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "news", v.getNews());
        PartJsonHelper.writeView(node, v);
    }
}
