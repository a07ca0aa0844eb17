/*
 * Maps a PhonesBlock, a list of phone strings under the key phones, to and from a JSON tree. The
 * list is read through JsonRegistry with String as the element class and assigned by setter on a
 * block created with no arguments. write hands the list to JsonRegistry.writeList, and both
 * directions finish with the shared block attributes.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import ru.yandex.se.viewport.blocks.PhonesBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonRegistry;

public class PhonesBlockMapper implements JsonNodeMapper<PhonesBlock> {

    public static final String TYPE = "ru.yandex.se.viewport.blocks.PhonesBlock";

    @SuppressWarnings("unchecked")
    @Override
    public PhonesBlock read(JsonNode source) throws JsonMappingException {
        List<String> phones = JsonRegistry.readList(source, "phones", String.class);
        PhonesBlock result = new PhonesBlock();
        result.setPhones(phones);
        BlockJsonMapper.readBlockAttributes(result, source);
        return result;
    }

    @Override
    public void write(PhonesBlock source, ObjectNode target) throws JsonMappingException {
        JsonRegistry.writeList(target, "phones", source.getPhones());
        BlockJsonMapper.writeBlockAttributes(target, source);
    }
}
