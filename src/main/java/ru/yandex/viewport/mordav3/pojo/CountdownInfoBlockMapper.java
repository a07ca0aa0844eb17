/*
 * Reads and writes a CountdownInfoBlock as JSON, with one key per field. The "timestamp_start" key
 * is decoded as a DateCell, and the four color and type keys are decoded as TextCell. After the
 * fields, PartJsonHelper.readBlock or writeBlock receives the same block and node. A key renamed
 * in only one of read or write would stop the field from reading back.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.DateCell;
import ru.yandex.viewport.cells.TextCell;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class CountdownInfoBlockMapper implements JsonNodeMapper<CountdownInfoBlock> {
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.CountdownInfoBlock";
    

    @Override
    public CountdownInfoBlock read(JsonNode json) throws JsonMappingException {
        // The start time uses DateCell, the only non-text cell class read by this mapper.
        DateCell timestamp_start = ViewportCodec.readField(json, "timestamp_start", DateCell.class);
        TextCell text_color = ViewportCodec.readField(json, "text_color", TextCell.class);
        TextCell background_color_top = ViewportCodec.readField(json, "background_color_top", TextCell.class);
        TextCell background_color_bottom = ViewportCodec.readField(json, "background_color_bottom", TextCell.class);
        // The "type" key is read like any other TextCell field here.
        TextCell type = ViewportCodec.readField(json, "type", TextCell.class);
        
        // Four TextCell arguments sit next to each other in declaration order. Swapping
        // background_color_top and background_color_bottom would compile but silently exchange the
        // two colors.
        CountdownInfoBlock part = new CountdownInfoBlock(timestamp_start, text_color, background_color_top, background_color_bottom, type);
        // This runs only after construction, because the helper works on the finished block.
        PartJsonHelper.readBlock(part, json);
        return part;
    }

    @Override
    public void write(CountdownInfoBlock part, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "timestamp_start", part.getTimestamp_start());
        ViewportCodec.writeField(json, "text_color", part.getText_color());
        ViewportCodec.writeField(json, "background_color_top", part.getBackground_color_top());
        ViewportCodec.writeField(json, "background_color_bottom", part.getBackground_color_bottom());
        ViewportCodec.writeField(json, "type", part.getType());
        // Block-level data is written last, after the five fields, mirroring the order used in
        // read.
        PartJsonHelper.writeBlock(json, part);
    }
}
