/*
 * Maps a CountryBlock to and from a JSON object holding a "countries" list, read and written
 * through JsonRegistry's list helpers. The shared block attributes come from BlockJsonMapper.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import ru.yandex.se.viewport.blocks.CountryBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonRegistry;
import unnamed.JsonNodeMapper;

public class CountryBlockMapper implements JsonNodeMapper<CountryBlock> {
    public static final String TYPE = "ru.yandex.se.viewport.blocks.CountryBlock";

    @Override
    public CountryBlock read(JsonNode node) throws JsonMappingException {
        // The element class tells JsonRegistry to read each entry of the list as a String.
        List<String> countries = JsonRegistry.readList(node, "countries", String.class);

        CountryBlock block = new CountryBlock();
        block.setCountries(countries);
        BlockJsonMapper.readBlockAttributes(block, node);
        return block;
    }

    @Override
    public void write(CountryBlock block, ObjectNode node) throws JsonMappingException {
        JsonRegistry.writeList(node, "countries", block.getCountries());
        BlockJsonMapper.writeBlockAttributes(node, block);
    }
}
