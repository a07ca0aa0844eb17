/*
 * Builds an exchange-rates card as a list of rate blocks that all carry one action, built from the
 * url and the region id. Currency display names are first registered in an enum-keyed map. addRate
 * reads a name at the moment it is called, so a name registered later does not reach rates already
 * added. build wraps the accumulated list.
 */
package ru.yandex.se.viewport.cards.builders;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.EnumMap;
import java.util.Map;

import ru.yandex.se.viewport.blocks.ListBlock;
import ru.yandex.se.viewport.blocks.RateOfExchangeBlock;
import ru.yandex.se.viewport.blocks.RateOfExchangeBlock$Currency;
import ru.yandex.se.viewport.blocks.RateOfExchangeBlock$Trend;
import ru.yandex.se.viewport.blocks.builders.RateOfExchangeBlockBuilder;
import ru.yandex.se.viewport.cards.RatesOfExchangeCard;

/**
 * The action holds the encoded url followed by the region id, e.g. region 213 with "a.b/c" gives
 * "...url=a.b%2Fc&regionId=213".
 */
public final class RatesOfExchangeCardBuilder {
    private static final String ACTION = "currency://showCurrency?type=current&url=%s&regionId=";

    private final String url;
    private final long regionId;

    private final ListBlock<RateOfExchangeBlock> rates;
    /**
     * Display name for each currency; a currency with no entry gives its rate block a null name.
     */
    private final Map<RateOfExchangeBlock$Currency, String> names;

    public RatesOfExchangeCardBuilder(long regionId, String url) {
        this.rates = new ListBlock<>();
        this.names = new EnumMap<>(RateOfExchangeBlock$Currency.class);
        this.regionId = regionId;
        this.url = url.replace("http://", "");
    }

    private String getAction() {
        try {
            // The region id is appended after formatting, outside the encoded part.
            return String.format(ACTION, URLEncoder.encode(url, "utf-8")) + regionId;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A second call for the same currency replaces its name. EnumMap rejects a null currency key
     * with an exception.
     */
    public final RatesOfExchangeCardBuilder registerCurrency(RateOfExchangeBlock$Currency currency, String name) {
        names.put(currency, name);
        return this;
    }

    public final RatesOfExchangeCardBuilder addRate(RateOfExchangeBlock$Currency currency,
                                                    BigDecimal value,
                                                    RateOfExchangeBlock$Currency localCurrency,
                                                    RateOfExchangeBlock$Trend trend,
                                                    String format) {
        // Rates keep call order, and several rates for one currency are all kept.
        rates.add(new RateOfExchangeBlockBuilder()
                .withCurrency(currency)
                .withCurrencyName(names.get(currency))
                .withLocalCurrency(localCurrency)
                .withValue(value)
                .withTrend(trend)
                .withRole(getAction())
                .withAction(getAction())
                .withFormat(format)
                .build());
        return this;
    }

    public final RatesOfExchangeCard build() {
        return new RatesOfExchangeCard(rates);
    }
}
