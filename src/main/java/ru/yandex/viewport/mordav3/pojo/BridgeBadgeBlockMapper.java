/*
 * Maps a BridgeBadgeBlock to and from JSON with one key per field, then calls PartJsonHelper for
 * the common block properties. The keys mix snake_case (message_text) and camelCase (currentTime,
 * startTime, endTime), exactly as the POJO fields are named. Renaming a key on one side only would
 * break round-tripping.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import lombok.val;

import ru.yandex.viewport.cells.DateCell;
import ru.yandex.viewport.cells.TextCell;

import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;
import unnamed.ViewportCodec;

public class BridgeBadgeBlockMapper implements JsonNodeMapper<BridgeBadgeBlock> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.BridgeBadgeBlock";

    @Override
    public BridgeBadgeBlock read(JsonNode json) throws JsonMappingException {
        val title = ViewportCodec.readField(json, "title", TextCell.class);
        // The local variable is camelCase, but the JSON key stays message_text to match the field.
        val messageText = ViewportCodec.readField(json, "message_text", TextCell.class);
        val currentTime = ViewportCodec.readField(json, "currentTime", DateCell.class);
        val startTime = ViewportCodec.readField(json, "startTime", DateCell.class);
        val endTime = ViewportCodec.readField(json, "endTime", DateCell.class);
        // Arguments follow field declaration order. The three DateCell arguments share a type, so
        // passing startTime and endTime the other way round would compile but would swap them.
        val block = new BridgeBadgeBlock(title, messageText, currentTime, startTime, endTime);
        PartJsonHelper.readBlock(block, json);
        return block;
    }

    @Override
    public void write(BridgeBadgeBlock block, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "title", block.getTitle());
        ViewportCodec.writeField(json, "message_text", block.getMessage_text());
        ViewportCodec.writeField(json, "currentTime", block.getCurrentTime());
        ViewportCodec.writeField(json, "startTime", block.getStartTime());
        ViewportCodec.writeField(json, "endTime", block.getEndTime());
        PartJsonHelper.writeBlock(json, block);
    }
}
