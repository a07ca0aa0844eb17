/*
 * Wraps one string value, with equality and hashing both computed over that string through the
 * BoolHolder and HashAccumulator helpers; the class is final, so no subclass can change either.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public final class Locale {
    private final String Locale;

    public Locale(String Locale) {
        this.Locale = Locale;
    }

    @Override
    public final boolean equals(Object other) {
        return other == null ? this.Locale == null : other == this ? true : other.getClass() != this.getClass() ? false : new BoolHolder().append(this.Locale, ((Locale) other).Locale).value;
    }

    @Override
    public final int hashCode() {
        return new HashAccumulator((byte) 0).append(this.Locale).hash;
    }

    public final String getLocale() {
        return Locale;
    }
}
