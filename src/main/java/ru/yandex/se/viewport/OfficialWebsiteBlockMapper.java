/*
 * Maps an OfficialWebsiteBlock that has no fields of its own in this mapping. read creates an
 * empty block and lets BlockJsonMapper fill its shared attributes from the source. write emits
 * only those shared attributes, so nothing else of the block reaches the JSON.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.OfficialWebsiteBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;

public class OfficialWebsiteBlockMapper implements JsonNodeMapper<OfficialWebsiteBlock> {

    public static final String TYPE = "ru.yandex.se.viewport.blocks.OfficialWebsiteBlock";

    @Override
    public OfficialWebsiteBlock read(JsonNode source) throws JsonMappingException {
        OfficialWebsiteBlock result = new OfficialWebsiteBlock();
        BlockJsonMapper.readBlockAttributes(result, source);
        return result;
    }

    @Override
    public void write(OfficialWebsiteBlock source, ObjectNode target) {
        BlockJsonMapper.writeBlockAttributes(target, source);
    }
}
