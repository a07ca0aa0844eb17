/*
 * Converts TvCard to and from JSON. read takes the title block under "title" and the rubric list
 * under "rubrics", builds the card, then lets PartJsonHelper add the shared card data. write
 * mirrors those keys and that order.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

/**
 * Reads and writes a TvCard, each field under its own name, then the common card data.
 */
public class TvCardMapper implements JsonNodeMapper<TvCard> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.TvCard";

    @Override
    public TvCard read(JsonNode json) throws JsonMappingException {
        TitleBlock title = ViewportCodec.readField(json, "title", TitleBlock.class);
        // Read with readList so it pairs with writeList in write; each element is read as a
        // ChannelRubricCard.
        List<ChannelRubricCard> rubrics = ViewportCodec.readList(json, "rubrics", ChannelRubricCard.class);
        TvCard result = new TvCard(title, rubrics);
        PartJsonHelper.readCard(result, json);
        return result;
    }

    @Override
    public void write(TvCard card, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "title", card.getTitle());
        ViewportCodec.writeList(json, "rubrics", card.getRubrics());
        PartJsonHelper.writeCard(json, card);
    }
}
