/*
 * Maps an AfishaEventBlock to and from a JSON object, with time, format and kassaId as string
 * fields and the shared block attributes going through BlockJsonMapper. TYPE equals the class name
 * written as @type.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.AfishaEventBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonNodeUtils;

public class AfishaEventBlockMapper implements JsonNodeMapper<AfishaEventBlock> {
    public static final String TYPE = "ru.yandex.se.viewport.blocks.AfishaEventBlock";

    @Override
    public AfishaEventBlock read(JsonNode node) throws JsonMappingException {
        String time = JsonNodeUtils.getStringField(node, "time");
        String format = JsonNodeUtils.getStringField(node, "format");
        String kassaId = JsonNodeUtils.getStringField(node, "kassaId");
        // The constructor takes time, format and kassaId by position. Swapping two of these
        // strings would still compile but would mix up the fields.
        AfishaEventBlock block = new AfishaEventBlock(time, format, kassaId);
        BlockJsonMapper.readBlockAttributes(block, node);
        return block;
    }

    @Override
    public void write(AfishaEventBlock block, ObjectNode node) {
        JsonNodeUtils.putString(node, "time", block.getTime());
        JsonNodeUtils.putString(node, "format", block.getFormat());
        JsonNodeUtils.putString(node, "kassaId", block.getKassaId());
        // The keys written here must stay the same as the ones read above, or a write followed by
        // a read loses that field.
        BlockJsonMapper.writeBlockAttributes(node, block);
    }
}
