/*
 * Turns PoiCard into JSON and back. read decodes "title" and "poiTitle" as single objects and
 * "poiRubrics" as a list of PoiRubricBlock, builds the card, then runs PartJsonHelper.readCard.
 * write emits the same three keys before writeCard.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class PoiCardMapper
        implements JsonNodeMapper<PoiCard> {

    /**
     * Equals the fully qualified name of PoiCard.
     */
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.PoiCard";

    @Override
    public PoiCard read (final JsonNode node) throws JsonMappingException {
        TitleBlock title = ViewportCodec.readField(node, "title", TitleBlock.class);
        PoiTitleBlock poiTitle = ViewportCodec.readField(node, "poiTitle", PoiTitleBlock.class);
        // The list goes through readList here and writeList on write, matching the List field
        // type.
        List<PoiRubricBlock> poiRubrics = ViewportCodec.readList(node, "poiRubrics", PoiRubricBlock.class);
        PoiCard $ = new PoiCard(title, poiTitle, poiRubrics);
        // Only possible after construction, since readCard is passed the card.
        PartJsonHelper.readCard($, node);
        return $;
    }


    @Override
    public void write (final PoiCard poiCard, final ObjectNode to) throws JsonMappingException {
        ViewportCodec.writeField(to, "title", poiCard.getTitle());
        ViewportCodec.writeField(to, "poiTitle", poiCard.getPoiTitle());
        ViewportCodec.writeList(to, "poiRubrics", poiCard.getPoiRubrics());
        PartJsonHelper.writeCard(to, poiCard);
    }
}
