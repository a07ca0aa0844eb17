/*
 * Maps a RateOfExchangeBlock to and from a JSON tree through six keys: currencyName and format as
 * strings, currency, localCurrency and trend as enums, and value as a BigDecimal. read gathers
 * every value, sets each on a block created with no arguments, and then reads the shared block
 * attributes. write emits the same keys through JsonNodeUtils, except value, which is put directly
 * and only when present.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;

import ru.yandex.se.viewport.blocks.RateOfExchangeBlock;
import ru.yandex.se.viewport.blocks.RateOfExchangeBlock$Currency;
import ru.yandex.se.viewport.blocks.RateOfExchangeBlock$Trend;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonNodeUtils;

public class RateOfExchangeBlockMapper implements JsonNodeMapper<RateOfExchangeBlock> {

    public static final String TYPE = "ru.yandex.se.viewport.blocks.RateOfExchangeBlock";

    @Override
    public RateOfExchangeBlock read(JsonNode source) throws JsonMappingException {
    	String currencyName = JsonNodeUtils.getStringField(source, "currencyName");
        // Jackson's get returns null for an absent key, so getEnum receives null whenever
        // currency, localCurrency or trend is missing from the source.
        RateOfExchangeBlock$Currency currency = JsonNodeUtils.getEnum(RateOfExchangeBlock$Currency.class, source.get("currency"));
        RateOfExchangeBlock$Currency localCurrency = JsonNodeUtils.getEnum(RateOfExchangeBlock$Currency.class, source.get("localCurrency"));
        BigDecimal value = JsonNodeUtils.getBigDecimal(source, "value");
        String format = JsonNodeUtils.getStringField(source, "format");
        RateOfExchangeBlock$Trend trend = JsonNodeUtils.getEnum(RateOfExchangeBlock$Trend.class, source.get("trend"));
        RateOfExchangeBlock result = new RateOfExchangeBlock();
        result.setCurrencyName(currencyName);
        result.setCurrency(currency);
        result.setLocalCurrency(localCurrency);
        result.setValue(value);
        result.setFormat(format);
        result.setTrend(trend);
        BlockJsonMapper.readBlockAttributes(result, source);
        return result;
    }

    @Override
    public void write(RateOfExchangeBlock source, ObjectNode target) {
        JsonNodeUtils.putString(target, "currencyName", source.getCurrencyName());
        JsonNodeUtils.putEnum(target, "currency", source.getCurrency());
        JsonNodeUtils.putEnum(target, "localCurrency", source.getLocalCurrency());
        BigDecimal value = source.getValue();
        // A null value is skipped, so the value key does not appear in the output at all; a
        // present value is put straight onto the ObjectNode as a BigDecimal.
        if (value != null) {
            target.put("value", value);
        }
        JsonNodeUtils.putString(target, "format", source.getFormat());
        JsonNodeUtils.putEnum(target, "trend", source.getTrend());
    	BlockJsonMapper.writeBlockAttributes(target, source);
    }
}
