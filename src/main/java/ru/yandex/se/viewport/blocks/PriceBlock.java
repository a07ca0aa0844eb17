/*
 * Mutable price block filled only through its setters; all three fields start null.
 */
package ru.yandex.se.viewport.blocks;

import ru.yandex.se.viewport.Block;

/**
 * A price as text, its value and currency.
 */
public class PriceBlock extends Block {
    /**
     * The text and the numeric value are set separately and are never checked against each other.
     */
    private String price;
    private Double value;
    private String currency;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
