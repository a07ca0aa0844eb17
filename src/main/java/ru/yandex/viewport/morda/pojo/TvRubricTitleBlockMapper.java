/*
 * Converts TvRubricTitleBlock to and from a Jackson tree. read takes the "text" field, builds the
 * block, then passes the block and the same node to PartJsonHelper for the Block-level data; write
 * does the same steps in the same order.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.TextCell;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class TvRubricTitleBlockMapper implements JsonNodeMapper<TvRubricTitleBlock> {
    /**
     * Fully qualified name of the mapped class, kept as a literal, so moving or renaming the class
     * does not change it.
     */
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.TvRubricTitleBlock";

    @Override
    public TvRubricTitleBlock read(JsonNode n) throws JsonMappingException {
        TextCell text = ViewportCodec.readField(n, "text", TextCell.class);
        TvRubricTitleBlock p = new TvRubricTitleBlock(text);
        PartJsonHelper.readBlock(p, n);
        return p;
    }

    @Override
    public void write(TvRubricTitleBlock p, ObjectNode n) throws JsonMappingException {
        ViewportCodec.writeField(n, "text", p.getText());
        PartJsonHelper.writeBlock(n, p);
    }
}
