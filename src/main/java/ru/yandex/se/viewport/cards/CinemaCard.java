package ru.yandex.se.viewport.cards;

import java.util.Arrays;

import ru.yandex.se.viewport.Block;
import ru.yandex.se.viewport.Card;
import ru.yandex.se.viewport.blocks.OfficialWebsiteBlock;
import ru.yandex.se.viewport.blocks.PhonesBlock;
import ru.yandex.se.viewport.blocks.PriceBlock;
import ru.yandex.se.viewport.blocks.TitleBlock;
import ru.yandex.se.viewport.blocks.builders.OfficialWebsiteBlockBuilder;
import ru.yandex.se.viewport.blocks.builders.PhonesBlockBuilder;
import ru.yandex.se.viewport.blocks.builders.PriceBlockBuilder;
import ru.yandex.se.viewport.blocks.builders.TitleBlockBuilder;

/**
 * Card whose title, website, phones and price live in its own array of blocks.
 */
public class CinemaCard extends Card {
    /**
     * Блоки:
     * title - название кинотеатра
     * website - сайт кинотеатра
     * phones - телефоны кинотеатра
     * price - цена билета
     */
    @Deprecated
    public static CinemaCard createCinemaCard() {
        // The card's block list is backed by its array, so later setters show in this list.
        CinemaCard card = new CinemaCard();
        card.setBlocks(Arrays.asList(card.blocks));
        return card;
    }

    /**
     * Positions are fixed: 0 title, 1 website, 2 phones, 3 price; the getters cast by index, so
     * storing a block of another type at a slot throws ClassCastException on the next get.
     */
    private final Block[] blocks = new Block[] {
        TitleBlockBuilder.aTitleBlock().build(),
        OfficialWebsiteBlockBuilder.anOfficialWebsiteBlock().build(),
        PhonesBlockBuilder.aPhonesBlock().build(),
        PriceBlockBuilder.aPriceBlock().build(),
    };

    /**
     * Reads slot 0 of the card's array.
     */
    public TitleBlock getTitle() {
        return ((TitleBlock)blocks[0]);
    }

    public void setTitle(TitleBlock block) {
        blocks[0] = block;
    }

    public OfficialWebsiteBlock getWebsite() {
        return ((OfficialWebsiteBlock)blocks[1]);
    }

    public void setWebsite(OfficialWebsiteBlock block) {
        blocks[1] = block;
    }

    public PhonesBlock getPhones() {
        return ((PhonesBlock)blocks[2]);
    }

    public void setPhones(PhonesBlock block) {
        blocks[2] = block;
    }

    public PriceBlock getPrice() {
        return ((PriceBlock)blocks[3]);
    }

    public void setPrice(PriceBlock block) {
        blocks[3] = block;
    }
}
