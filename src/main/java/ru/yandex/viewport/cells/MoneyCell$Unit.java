/*
 * Lists currencies, each with an alphabetic and a numeric code, and resolves either code back to a
 * constant. Both lookups scan the constants in declaration order, and an unknown code raises
 * IllegalArgumentException carrying the input.
 */
package ru.yandex.viewport.cells;

public enum MoneyCell$Unit {
    /*
     * ISO 4217 currency codes
     */
    RUB("RUB", 643), RUR("RUR", 810), USD("USD", 840), GBP("GBP", 826)
    , EUR("EUR", 978), JPY("JPY", 392), CHF("CHF", 756), TRY("TRY", 949), UAH("UAH", 980)
    , BYR("BYR", 974), KZT("KZT", 398), CNY("CNY", 156);

    private final String code;

    private final int numericCode;

    MoneyCell$Unit(String code, int numericCode) {
        this.code = code;
        this.numericCode = numericCode;
    }

    /**
     * Cached once, and universe() returns this same array on every call, so a caller that writes
     * into it changes what later callers see.
     */
    private static final MoneyCell$Unit[] UNIVERSE = MoneyCell$Unit.values();

    public static MoneyCell$Unit[] universe() {
        return UNIVERSE;
    }

    public static MoneyCell$Unit fromString(String string) {
        for (MoneyCell$Unit item : values()) {
            // The match ignores case, so "usd" yields USD. A null argument throws
            // NullPointerException here, before any match is tried.
            if (string.equalsIgnoreCase(item.code))
                return item;
        }

        throw new IllegalArgumentException(string);
    }

    public static MoneyCell$Unit fromNumericCode(int code) {
        for (MoneyCell$Unit item : values()) {
            if (code == item.numericCode)
                return item;
        }

        // The message is the rejected number as text, so fromNumericCode(0) fails with the message
        // "0".
        throw new IllegalArgumentException(String.valueOf(code));
    }

    public final String getCode() {
        return code;
    }

    public final int getNumericCode() {
        return numericCode;
    }
}
