/*
 * Reads and writes a HeaderBlock as JSON, decoding the keys "type", "name", "value" and "valueAlt"
 * as TextCell. After the fields, PartJsonHelper.readBlock or writeBlock handles the block-level
 * data on the same node.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.TextCell;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class HeaderBlockMapper implements JsonNodeMapper<HeaderBlock> {
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.HeaderBlock";
    

    @Override
    public HeaderBlock read(JsonNode json) throws JsonMappingException {
        TextCell type = ViewportCodec.readField(json, "type", TextCell.class);
        TextCell name = ViewportCodec.readField(json, "name", TextCell.class);
        TextCell value = ViewportCodec.readField(json, "value", TextCell.class);
        TextCell valueAlt = ViewportCodec.readField(json, "valueAlt", TextCell.class);
        
        // All four arguments are TextCell, so the compiler cannot catch a reordering. They must
        // stay in the field order of HeaderBlock, which is type, name, value, valueAlt.
        HeaderBlock part = new HeaderBlock(type, name, value, valueAlt);
        // readBlock gets the constructed block, so it has to follow the constructor.
        PartJsonHelper.readBlock(part, json);
        return part;
    }

    @Override
    public void write(HeaderBlock part, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "type", part.getType());
        ViewportCodec.writeField(json, "name", part.getName());
        ViewportCodec.writeField(json, "value", part.getValue());
        ViewportCodec.writeField(json, "valueAlt", part.getValueAlt());
        // Block-level data is written last, after the four fields, mirroring read.
        PartJsonHelper.writeBlock(json, part);
    }
}
