/*
 * Card holding one list of exchange-rate blocks, which is read through getRates and replaced
 * through setRates.
 */
package ru.yandex.se.viewport.cards;

import ru.yandex.se.viewport.Card;
import ru.yandex.se.viewport.blocks.ListBlock;
import ru.yandex.se.viewport.blocks.RateOfExchangeBlock;

/**
 * Курсы валют
 */
public class RatesOfExchangeCard extends Card {
    /**
     * Starts with an empty ListBlock, so getRates does not return null on a default-built card.
     */
    public RatesOfExchangeCard() {
        rates = new ListBlock<>();
    }

    public RatesOfExchangeCard(ListBlock<RateOfExchangeBlock> rates) {
        this.rates = rates;
    }

    public ListBlock<RateOfExchangeBlock> getRates() {
        return rates;
    }

    private ListBlock<RateOfExchangeBlock> rates;

    public void setRates(ListBlock<RateOfExchangeBlock> rates) {
        this.rates = rates;
    }
}
