/*
 * Assembles an exchange-rate entry from a currency name, the currency and local currency, a
 * BigDecimal rate, a format string, a trend, a Role and an Action, and build copies all of them
 * into a new RateOfExchangeBlock. Unlike the other builders it declares no constructor, so the
 * default public one works alongside aRateOfExchangeBlock. The role and action start as fresh
 * objects, so a block built without withRole or withAction still gets both.
 */
package ru.yandex.se.viewport.blocks.builders;

import java.math.BigDecimal;

import ru.yandex.se.viewport.Action;
import ru.yandex.se.viewport.Role;
import ru.yandex.se.viewport.blocks.RateOfExchangeBlock;
import ru.yandex.se.viewport.blocks.RateOfExchangeBlock$Currency;
import ru.yandex.se.viewport.blocks.RateOfExchangeBlock$Trend;

public class RateOfExchangeBlockBuilder {
    private String currencyName;
    private RateOfExchangeBlock$Currency currency;
    private RateOfExchangeBlock$Currency localCurrency;
    private BigDecimal value;
    private String format;
    private RateOfExchangeBlock$Trend trend;
    /**
     * Final and never replaced: withRole changes this one Role in place, so each call overwrites
     * the previous role string and build always passes this same object.
     */
    private final Role role = new Role();
    private Action action = new Action();

    public static RateOfExchangeBlockBuilder aRateOfExchangeBlock() {
        return new RateOfExchangeBlockBuilder();
    }

    public RateOfExchangeBlockBuilder withCurrencyName(String currencyName) {
        this.currencyName = currencyName;
        return this;
    }

    public RateOfExchangeBlockBuilder withCurrency(RateOfExchangeBlock$Currency currency) {
        this.currency = currency;
        return this;
    }

    public RateOfExchangeBlockBuilder withLocalCurrency(RateOfExchangeBlock$Currency local) {
        this.localCurrency = local;
        return this;
    }

    public RateOfExchangeBlockBuilder withValue(BigDecimal value) {
        this.value = value;
        return this;
    }

    public RateOfExchangeBlockBuilder withFormat(String format) {
        this.format = format;
        return this;
    }

    public RateOfExchangeBlockBuilder withTrend(RateOfExchangeBlock$Trend trend) {
        this.trend = trend;
        return this;
    }

    public RateOfExchangeBlockBuilder withRole(String role) {
        this.role.setRole(role);
        return this;
    }

    public RateOfExchangeBlockBuilder withAction(String action) {
        // The string is handed to Action.parse, and the result replaces the default Action.
        this.action = Action.parse(action.toString());
        return this;
    }


    public RateOfExchangeBlock build() {
        RateOfExchangeBlock rateOfExchangeBlock = new RateOfExchangeBlock();
        rateOfExchangeBlock.setCurrencyName(currencyName);
        rateOfExchangeBlock.setCurrency(currency);
        rateOfExchangeBlock.setLocalCurrency(localCurrency);
        rateOfExchangeBlock.setValue(value);
        rateOfExchangeBlock.setFormat(format);
        rateOfExchangeBlock.setTrend(trend);
        rateOfExchangeBlock.setRole(role);
        rateOfExchangeBlock.setAction(action);
        return rateOfExchangeBlock;
    }
}
