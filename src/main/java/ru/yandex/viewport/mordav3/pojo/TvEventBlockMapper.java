/*
 * Converts TvEventBlock to and from JSON. read takes the four cells under "event", "time",
 * "channel" and "type", builds the block through its all-args constructor, then lets
 * PartJsonHelper add the shared block data. write puts the same four keys, then the shared data.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.TextCell;
import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

/**
 * Reads and writes a TvEventBlock, each field under its own name, then the common block data.
 */
public class TvEventBlockMapper implements JsonNodeMapper<TvEventBlock> {

    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.TvEventBlock";

    @Override
    public TvEventBlock read(JsonNode json) throws JsonMappingException {
        TextCell event = ViewportCodec.readField(json, "event", TextCell.class);
        TextCell time = ViewportCodec.readField(json, "time", TextCell.class);
        TextCell channel = ViewportCodec.readField(json, "channel", TextCell.class);
        TextCell type = ViewportCodec.readField(json, "type", TextCell.class);
        // Arguments follow the field declaration order of TvEventBlock. Since every argument is a
        // TextCell, a mismatch would compile and silently store cells under the wrong field.
        TvEventBlock result = new TvEventBlock(event, time, channel, type);
        PartJsonHelper.readBlock(result, json);
        return result;
    }

    @Override
    public void write(TvEventBlock block, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "event", block.getEvent());
        ViewportCodec.writeField(json, "time", block.getTime());
        ViewportCodec.writeField(json, "channel", block.getChannel());
        ViewportCodec.writeField(json, "type", block.getType());
        PartJsonHelper.writeBlock(json, block);
    }
}
