/*
 * Maps AlertBlock to and from a Jackson tree under the keys "title" and "description", with
 * PartJsonHelper covering the Block-level data after the block's own fields.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.TextCell;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class AlertBlockMapper implements JsonNodeMapper<AlertBlock> {
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.AlertBlock";

    @Override
    public AlertBlock read(JsonNode n) throws JsonMappingException {
        TextCell title = ViewportCodec.readField(n, "title", TextCell.class);
        TextCell description = ViewportCodec.readField(n, "description", TextCell.class);
        // Both cells are TextCell, so only the argument order keeps them apart: title first,
        // matching the field order.
        AlertBlock p = new AlertBlock(title, description);
        PartJsonHelper.readBlock(p, n);
        return p;
    }

    @Override
    public void write(AlertBlock p, ObjectNode n) throws JsonMappingException {
        ViewportCodec.writeField(n, "title", p.getTitle());
        ViewportCodec.writeField(n, "description", p.getDescription());
        // Called last, so its keys follow the block's own in the ObjectNode.
        PartJsonHelper.writeBlock(n, p);
    }
}
