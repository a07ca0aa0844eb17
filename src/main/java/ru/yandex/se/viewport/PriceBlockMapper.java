/*
 * Maps a PriceBlock to and from a JSON tree through three keys: price as a string, value as a
 * double and currency as a string. read collects the three values, sets each on a block created
 * with no arguments and then applies the shared block attributes. write emits the three keys and
 * the shared attributes in the same order.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.PriceBlock;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonNodeUtils;

public class PriceBlockMapper implements JsonNodeMapper<PriceBlock> {

    public static final String TYPE = "ru.yandex.se.viewport.blocks.PriceBlock";

    @Override
    public PriceBlock read(JsonNode source) throws JsonMappingException {
    	String price = JsonNodeUtils.getStringField(source, "price");
    	// The price string and the numeric value are separate keys that are read independently,
    	// and nothing here checks that they agree.
    	Double value = JsonNodeUtils.getDouble(source, "value");
    	String currency = JsonNodeUtils.getStringField(source, "currency");
        PriceBlock result = new PriceBlock();
        result.setPrice(price);
        result.setValue(value);
        result.setCurrency(currency);
        BlockJsonMapper.readBlockAttributes(result, source);
        return result;
    }

    @Override
    public void write(PriceBlock source, ObjectNode target) {
        JsonNodeUtils.putString(target, "price", source.getPrice());
        JsonNodeUtils.putDouble(target, "value", source.getValue());
    	JsonNodeUtils.putString(target, "currency", source.getCurrency());
        BlockJsonMapper.writeBlockAttributes(target, source);
    }
}
