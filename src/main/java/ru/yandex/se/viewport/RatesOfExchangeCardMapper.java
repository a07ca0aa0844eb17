/*
 * Converts a rates-of-exchange card to and from a Jackson JSON tree. read pulls the nested "rates"
 * list block through the registry, builds the card from it and then copies the shared block
 * attributes. write mirrors this, emitting "rates" first and the shared attributes after.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.ListBlock;
import ru.yandex.se.viewport.cards.RatesOfExchangeCard;

import unnamed.BlockJsonMapper;
import unnamed.JsonNodeMapper;
import unnamed.JsonRegistry;

public class RatesOfExchangeCardMapper implements JsonNodeMapper<RatesOfExchangeCard>
{
    public static final String TYPE = "ru.yandex.se.viewport.cards.RatesOfExchangeCard";

    @Override
    public RatesOfExchangeCard read(final JsonNode node) throws JsonMappingException
    {
        final ListBlock rates = JsonRegistry.readField(node, "rates", ListBlock.class);

        RatesOfExchangeCard card = new RatesOfExchangeCard(rates);

        // Attributes are applied after construction because the card instance must exist before
        // the shared fields can be set on it.
        BlockJsonMapper.readBlockAttributes(card, node);

        return card;
    }

    @Override
    public void write(final RatesOfExchangeCard card, final ObjectNode node) throws JsonMappingException
    {
        JsonRegistry.writeField(node, "rates", card.getRates());

        BlockJsonMapper.writeBlockAttributes(node, card);
    }

}
