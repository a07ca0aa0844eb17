/*
 * Block carrying one exchange rate: a display name, two currencies, the rate value, its trend and
 * a format string. All of them are plain fields with getters and setters, and each starts null.
 */
package ru.yandex.se.viewport.blocks;

import java.math.BigDecimal;

import ru.yandex.se.viewport.Block;

public class RateOfExchangeBlock extends Block {

    private String currencyName;
    private RateOfExchangeBlock$Currency currency;
    private RateOfExchangeBlock$Currency localCurrency;

    /**
     * Held as BigDecimal so the rate keeps its exact decimal digits instead of binary
     * floating-point rounding.
     */
    private BigDecimal value;

    private RateOfExchangeBlock$Trend trend;

    private String format;

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public RateOfExchangeBlock$Currency getCurrency() {
        return currency;
    }

    /**
     * The parameter name differs from the field, but the value is stored in currency and returned
     * by getCurrency.
     */
    public void setCurrency(RateOfExchangeBlock$Currency ourCurrency) {
        this.currency = ourCurrency;
    }

    public RateOfExchangeBlock$Currency getLocalCurrency() {
        return localCurrency;
    }

    /**
     * The parameter is stored in localCurrency and returned by getLocalCurrency.
     */
    public void setLocalCurrency(RateOfExchangeBlock$Currency hisCurrency) {
        this.localCurrency = hisCurrency;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public RateOfExchangeBlock$Trend getTrend() {
        return trend;
    }

    public void setTrend(RateOfExchangeBlock$Trend trend) {
        this.trend = trend;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
