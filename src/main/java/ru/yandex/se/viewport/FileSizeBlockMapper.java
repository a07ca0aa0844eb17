/*
 * Maps a FileSizeBlock to and from a JSON object holding a numeric value and a unit string, plus
 * the shared block attributes. For example, a size of 1.5 in "MB" is stored as two separate
 * fields.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.FileSizeBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonNodeUtils;

public class FileSizeBlockMapper implements JsonNodeMapper<FileSizeBlock> {
    public static final String TYPE = "ru.yandex.se.viewport.blocks.FileSizeBlock";

    @Override
    public FileSizeBlock read(JsonNode node) throws JsonMappingException {
        double value = JsonNodeUtils.getDouble(node, "value");
        String unit = JsonNodeUtils.getStringField(node, "unit");
        FileSizeBlock block = new FileSizeBlock();
        block.setValue(value);
        block.setUnit(unit);
        BlockJsonMapper.readBlockAttributes(block, node);
        return block;
    }

    @Override
    public void write(FileSizeBlock block, ObjectNode node) {
        // The keys "value" and "unit" must match the ones read above for a write followed by a
        // read to give the same block.
        JsonNodeUtils.putDouble(node, "value", block.getValue());
        JsonNodeUtils.putString(node, "unit", block.getUnit());
        BlockJsonMapper.writeBlockAttributes(node, block);
    }
}
