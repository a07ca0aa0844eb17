/*
 * Maps an AddressBlock to and from a JSON object node, with organization and address as plain
 * string fields and the attributes shared by all blocks handled by BlockJsonMapper. TYPE is the
 * block's fully qualified class name, the same value Block writes as @type.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.AddressBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonNodeUtils;

public class AddressBlockMapper implements JsonNodeMapper<AddressBlock> {
    public static final String TYPE = "ru.yandex.se.viewport.blocks.AddressBlock";

    @Override
    public AddressBlock read(JsonNode node) throws JsonMappingException {
        String organization = JsonNodeUtils.getStringField(node, "organization");
        String address = JsonNodeUtils.getStringField(node, "address");
        AddressBlock block = new AddressBlock(organization, address);
        BlockJsonMapper.readBlockAttributes(block, node);
        return block;
    }

    @Override
    public void write(AddressBlock block, ObjectNode node) {
        JsonNodeUtils.putString(node, "organization", block.getOrganization());
        JsonNodeUtils.putString(node, "address", block.getAddress());
        // BlockJsonMapper takes (block, node) on read but (node, block) on write.
        BlockJsonMapper.writeBlockAttributes(node, block);
    }
}
