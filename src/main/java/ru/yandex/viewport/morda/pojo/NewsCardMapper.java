/*
 * Converts a NewsCard to and from a JSON object with "title", "rubrics" and "special" fields.
 * Rubrics go through readList and writeList, the other two through the single-field calls, and
 * PartJsonHelper handles the card-wide properties last.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class NewsCardMapper implements JsonNodeMapper<NewsCard> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.NewsCard";

    @Override
    public NewsCard read(JsonNode node) throws JsonMappingException {
        TitleBlock title = ViewportCodec.readField(node, "title", TitleBlock.class);
        List<NewsRubricCard> rubrics = ViewportCodec.readList(node, "rubrics", NewsRubricCard.class);
        NewsBlock special = ViewportCodec.readField(node, "special", NewsBlock.class);
        // Arguments follow the field order of NewsCard, which Lombok's all-args constructor uses,
        // so reordering the fields there would break this call.
        NewsCard c = new NewsCard(title, rubrics, special);
        PartJsonHelper.readCard(c, node);
        return c;
    }

    @Override
    public void write(NewsCard c, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "title", c.getTitle());
        ViewportCodec.writeList(node, "rubrics", c.getRubrics());
        ViewportCodec.writeField(node, "special", c.getSpecial());
        PartJsonHelper.writeCard(node, c);
    }
}
