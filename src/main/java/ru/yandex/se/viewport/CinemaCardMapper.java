/*
 * Maps a CinemaCard to and from a JSON object whose title, website, phones and price are nested
 * blocks. Each one is read and written through JsonRegistry under its own key, with the block
 * class expected there. The card is itself a block, so its shared attributes go through
 * BlockJsonMapper after the nested fields.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.yandex.se.viewport.blocks.OfficialWebsiteBlock;
import ru.yandex.se.viewport.blocks.PhonesBlock;
import ru.yandex.se.viewport.blocks.PriceBlock;
import ru.yandex.se.viewport.blocks.TitleBlock;
import ru.yandex.se.viewport.cards.CinemaCard;

import unnamed.BlockJsonMapper;
import unnamed.JsonRegistry;
import unnamed.JsonNodeMapper;

public class CinemaCardMapper implements JsonNodeMapper<CinemaCard> {
    public static final String TYPE = "ru.yandex.se.viewport.cards.CinemaCard";

    @Override
    public CinemaCard read(JsonNode node) throws JsonMappingException {
        // Each readField call names the class it expects. A key or class changed here must also be
        // changed on the write side.
        TitleBlock title = JsonRegistry.readField(node, "title", TitleBlock.class);
        OfficialWebsiteBlock website = JsonRegistry.readField(node, "website", OfficialWebsiteBlock.class);
        PhonesBlock phones = JsonRegistry.readField(node, "phones", PhonesBlock.class);
        PriceBlock price = JsonRegistry.readField(node, "price", PriceBlock.class);
        CinemaCard card = new CinemaCard();
        card.setTitle(title);
        card.setWebsite(website);
        card.setPhones(phones);
        card.setPrice(price);
        BlockJsonMapper.readBlockAttributes(card, node);
        return card;
    }

    @Override
    public void write(CinemaCard card, ObjectNode node) throws JsonMappingException {
        JsonRegistry.writeField(node, "title", card.getTitle());
        JsonRegistry.writeField(node, "website", card.getWebsite());
        JsonRegistry.writeField(node, "phones", card.getPhones());
        JsonRegistry.writeField(node, "price", card.getPrice());
        // A card carries the same block attributes as any other block, so they sit in the same
        // node beside the nested fields.
        BlockJsonMapper.writeBlockAttributes(node, card);
    }

}
