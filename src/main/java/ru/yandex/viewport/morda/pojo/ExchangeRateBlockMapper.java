/*
 * Converts ExchangeRateBlock to and from JSON. read pulls five keys with ViewportCodec.readField,
 * each with its cell class, builds the block, then lets PartJsonHelper add the block-level
 * properties. write emits the same five keys and then the shared block data. The keys match the
 * getter names, so a written block reads back field for field.
 */
package ru.yandex.viewport.morda.pojo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.viewport.cells.MoneyCell;
import ru.yandex.viewport.cells.TextCell;

import unnamed.JsonNodeMapper;
import unnamed.PartJsonHelper;
import unnamed.ViewportCodec;

public class ExchangeRateBlockMapper implements JsonNodeMapper<ExchangeRateBlock> {
    public static final String TYPE = "ru.yandex.viewport.morda.pojo.ExchangeRateBlock";

    @Override
    public ExchangeRateBlock read(JsonNode node) throws JsonMappingException {
        final MoneyCell sell = ViewportCodec.readField(node, "sell", MoneyCell.class);
        final MoneyCell buy = ViewportCodec.readField(node, "buy", MoneyCell.class);
        final TextCell what = ViewportCodec.readField(node, "what", TextCell.class);
        final TextCell buyLabel = ViewportCodec.readField(node, "buyLabel", TextCell.class);
        final TextCell sellLabel = ViewportCodec.readField(node, "sellLabel", TextCell.class);
                // Arguments follow the constructor's order. Because what, buyLabel and sellLabel
                // are all TextCell, a mix-up here would compile and silently swap the labels.
                final ExchangeRateBlock res = new ExchangeRateBlock(
            sell,
            buy,
            what,
            buyLabel,
            sellLabel
        );

        // Uses readBlock, not readCard or readView, because this type extends Block.
        PartJsonHelper.readBlock(res, node);

        return res;
    }

    @Override
    public void write(ExchangeRateBlock block, ObjectNode node) throws JsonMappingException {
        ViewportCodec.writeField(node, "sell", block.getSell());
        ViewportCodec.writeField(node, "buy", block.getBuy());
        ViewportCodec.writeField(node, "what", block.getWhat());
        ViewportCodec.writeField(node, "buyLabel", block.getBuyLabel());
        ViewportCodec.writeField(node, "sellLabel", block.getSellLabel());
                PartJsonHelper.writeBlock(node, block);
    }
}
