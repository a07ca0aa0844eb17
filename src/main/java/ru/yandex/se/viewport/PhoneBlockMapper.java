/*
 * Maps a PhoneBlock to and from a JSON tree through one string key, phone. Unlike the mappers that
 * pass values to a constructor, read creates the block with no arguments and sets the phone by
 * setter before BlockJsonMapper reads the shared attributes. write puts the phone string and then
 * the shared attributes.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.PhoneBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonNodeUtils;

public class PhoneBlockMapper implements JsonNodeMapper<PhoneBlock> {

    public static final String TYPE = "ru.yandex.se.viewport.blocks.PhoneBlock";

    @Override
    public PhoneBlock read(JsonNode source) throws JsonMappingException {
        String phone = JsonNodeUtils.getStringField(source, "phone");
        PhoneBlock result = new PhoneBlock();
        result.setPhone(phone);
        BlockJsonMapper.readBlockAttributes(result, source);
        return result;
    }

    @Override
    public void write(PhoneBlock source, ObjectNode target) {
        JsonNodeUtils.putString(target, "phone", source.getPhone());
        BlockJsonMapper.writeBlockAttributes(target, source);
    }
}
