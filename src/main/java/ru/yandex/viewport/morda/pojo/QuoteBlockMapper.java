/*
 * Converts a QuoteBlock to and from a JsonNode using eight TextCell fields: read builds the block
 * from them and write emits them from the getters. TYPE holds the block's fully qualified class
 * name.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.TextCell;
import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

/**
 * Reads and writes a QuoteBlock, each field under its own name, then the common block data.
 */
public class QuoteBlockMapper implements JsonNodeMapper<QuoteBlock> {

    public static final String TYPE = "ru.yandex.viewport.morda.pojo.QuoteBlock";

    @Override
    public QuoteBlock read(JsonNode json) throws JsonMappingException {
        TextCell key = ViewportCodec.readField(json, "key", TextCell.class);
        TextCell date = ViewportCodec.readField(json, "date", TextCell.class);
        TextCell name = ViewportCodec.readField(json, "name", TextCell.class);
        TextCell value = ViewportCodec.readField(json, "value", TextCell.class);
        TextCell change = ViewportCodec.readField(json, "change", TextCell.class);
        TextCell nameAlt = ViewportCodec.readField(json, "nameAlt", TextCell.class);
        TextCell valueAlt = ViewportCodec.readField(json, "valueAlt", TextCell.class);
        TextCell changeAlt = ViewportCodec.readField(json, "changeAlt", TextCell.class);
        // The constructor takes the cells by position in exactly this order; swapping two reads
        // would silently put, for example, the date into the name.
        QuoteBlock result = new QuoteBlock(key, date, name, value, change, nameAlt, valueAlt, changeAlt);
        // The common data is read into the block after it is built, so the constructor cannot
        // depend on it.
        PartJsonHelper.readBlock(result, json);
        return result;
    }

    @Override
    public void write(QuoteBlock block, ObjectNode json) throws JsonMappingException {
        // These field names must match the ones in read, or a written block would not read back
        // the same.
        ViewportCodec.writeField(json, "key", block.getKey());
        ViewportCodec.writeField(json, "date", block.getDate());
        ViewportCodec.writeField(json, "name", block.getName());
        ViewportCodec.writeField(json, "value", block.getValue());
        ViewportCodec.writeField(json, "change", block.getChange());
        ViewportCodec.writeField(json, "nameAlt", block.getNameAlt());
        ViewportCodec.writeField(json, "valueAlt", block.getValueAlt());
        ViewportCodec.writeField(json, "changeAlt", block.getChangeAlt());
        PartJsonHelper.writeBlock(json, block);
    }
}
