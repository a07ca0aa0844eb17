/*
 * Converts BridgeBadgeBlock to and from JSON with the keys title, currentTime, startTime and
 * endTime. The shared block properties are handled through PartJsonHelper after the four cells.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.DateCell;
import ru.yandex.viewport.cells.TextCell;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class BridgeBadgeBlockMapper implements JsonNodeMapper<BridgeBadgeBlock> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.BridgeBadgeBlock";

    @Override
    public BridgeBadgeBlock read(JsonNode node) throws JsonMappingException {
        TextCell title = ViewportCodec.readField(node, "title", TextCell.class);
        DateCell currentTime = ViewportCodec.readField(node, "currentTime", DateCell.class);
        DateCell startTime = ViewportCodec.readField(node, "startTime", DateCell.class);
        DateCell endTime = ViewportCodec.readField(node, "endTime", DateCell.class);
        // currentTime, startTime and endTime are all DateCell, so only this positional order puts
        // each value in its own field.
        BridgeBadgeBlock part = new BridgeBadgeBlock(title, currentTime, startTime, endTime);
        PartJsonHelper.readBlock(part, node);
        return part;
    }

    @Override
    public void write(BridgeBadgeBlock value, ObjectNode node) throws JsonMappingException {
        // Writes the same four keys that read expects, each taken from the matching getter, before
        // the block properties.
        ViewportCodec.writeField(node, "title", value.getTitle());
        ViewportCodec.writeField(node, "currentTime", value.getCurrentTime());
        ViewportCodec.writeField(node, "startTime", value.getStartTime());
        ViewportCodec.writeField(node, "endTime", value.getEndTime());
        PartJsonHelper.writeBlock(node, value);
    }
}
