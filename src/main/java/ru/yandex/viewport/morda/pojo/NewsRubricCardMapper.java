/*
 * Maps a NewsRubricCard to and from a JSON object with a "title" object and a "news" array of
 * NewsBlock entries. In both read and write, it delegates the card-wide properties to
 * PartJsonHelper after its own fields.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class NewsRubricCardMapper implements JsonNodeMapper<NewsRubricCard> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.NewsRubricCard";

    @Override
    public NewsRubricCard read(JsonNode node) throws JsonMappingException {
        NewsRubricTitleBlock title = ViewportCodec.readField(node, "title", NewsRubricTitleBlock.class);
        List<NewsBlock> news = ViewportCodec.readList(node, "news", NewsBlock.class);
        // The card is constructed before readCard because the helper populates this existing card,
        // and the argument order must match the field order of NewsRubricCard.
        NewsRubricCard c = new NewsRubricCard(title, news);
        PartJsonHelper.readCard(c, node);
        return c;
    }

    @Override
    public void write(NewsRubricCard c, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "title", c.getTitle());
        ViewportCodec.writeList(node, "news", c.getNews());
        PartJsonHelper.writeCard(node, c);
    }
}
