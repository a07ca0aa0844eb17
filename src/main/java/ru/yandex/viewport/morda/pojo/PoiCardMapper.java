/*
 * Converts a PoiCard to and from a JSON object with "title", "poiTitle" and a "poiRubrics" array.
 * The two blocks go through the single-field codec calls, the list through readList and writeList,
 * and PartJsonHelper handles the card-wide properties after them.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class PoiCardMapper implements JsonNodeMapper<PoiCard> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.PoiCard";

    @Override
    public PoiCard read(JsonNode node) throws JsonMappingException {
        TitleBlock title = ViewportCodec.readField(node, "title", TitleBlock.class);
        PoiTitleBlock poiTitle = ViewportCodec.readField(node, "poiTitle", PoiTitleBlock.class);
        List<PoiRubricBlock> poiRubrics = ViewportCodec.readList(node, "poiRubrics", PoiRubricBlock.class);
        // Argument order tracks the PoiCard field order that Lombok's all-args constructor
        // follows, and the card must exist before readCard fills its shared properties.
        PoiCard c = new PoiCard(title, poiTitle, poiRubrics);
        PartJsonHelper.readCard(c, node);
        return c;
    }

    @Override
    public void write(PoiCard c, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "title", c.getTitle());
        ViewportCodec.writeField(node, "poiTitle", c.getPoiTitle());
        ViewportCodec.writeList(node, "poiRubrics", c.getPoiRubrics());
        PartJsonHelper.writeCard(node, c);
    }
}
