/*
 * Maps an ExchangeRateBlock to and from JSON, one key per field. "sell" and "buy" are decoded as
 * MoneyCell, and "what", "buyLabel" and "sellLabel" are decoded as TextCell. The fields are
 * followed by PartJsonHelper.readBlock or writeBlock on the same block and node.
 */
package ru.yandex.viewport.mordav3.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.MoneyCell;
import ru.yandex.viewport.cells.TextCell;

import unnamed.ViewportCodec;
import unnamed.PartJsonHelper;
import unnamed.JsonNodeMapper;

public class ExchangeRateBlockMapper implements JsonNodeMapper<ExchangeRateBlock> {
    public static final String TYPE = "ru.yandex.viewport.mordav3.pojo.ExchangeRateBlock";
    

    @Override
    public ExchangeRateBlock read(JsonNode json) throws JsonMappingException {
        MoneyCell sell = ViewportCodec.readField(json, "sell", MoneyCell.class);
        MoneyCell buy = ViewportCodec.readField(json, "buy", MoneyCell.class);
        TextCell what = ViewportCodec.readField(json, "what", TextCell.class);
        // The label keys are camelCase, unlike the snake_case keys of the other mappers in this
        // package, and they are read exactly as spelled here.
        TextCell buyLabel = ViewportCodec.readField(json, "buyLabel", TextCell.class);
        TextCell sellLabel = ViewportCodec.readField(json, "sellLabel", TextCell.class);
        
        // sell and buy are both MoneyCell, and the three labels are all TextCell. Because the
        // arguments follow declaration order, swapping sell and buy would compile but exchange the
        // two amounts.
        ExchangeRateBlock part = new ExchangeRateBlock(sell, buy, what, buyLabel, sellLabel);
        PartJsonHelper.readBlock(part, json);
        return part;
    }

    @Override
    public void write(ExchangeRateBlock part, ObjectNode json) throws JsonMappingException {
        ViewportCodec.writeField(json, "sell", part.getSell());
        ViewportCodec.writeField(json, "buy", part.getBuy());
        ViewportCodec.writeField(json, "what", part.getWhat());
        ViewportCodec.writeField(json, "buyLabel", part.getBuyLabel());
        ViewportCodec.writeField(json, "sellLabel", part.getSellLabel());
        // Block-level data is written after the five fields, matching the order in read.
        PartJsonHelper.writeBlock(json, part);
    }
}
