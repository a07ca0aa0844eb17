/*
 * Builds a PriceBlock from a price string and a numeric value. The value is a boxed Double, so
 * leaving it unset passes null rather than 0.0.
 */
package ru.yandex.se.viewport.blocks.builders;

import ru.yandex.se.viewport.blocks.PriceBlock;

public class PriceBlockBuilder {
    private String price;
    private Double value;

    private PriceBlockBuilder() {
    }

    public static PriceBlockBuilder aPriceBlock() {
        return new PriceBlockBuilder();
    }

    public PriceBlockBuilder withPrice(String price) {
        this.price = price;
        return this;
    }

    public PriceBlockBuilder withValue(Double value) {
        this.value = value;
        return this;
    }

    public PriceBlock build() {
        PriceBlock priceBlock = new PriceBlock();
        priceBlock.setPrice(price);
        priceBlock.setValue(value);
        return priceBlock;
    }
}
