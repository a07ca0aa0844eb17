/*
 * Wraps an address string without parsing it, so equality, hashing and toString all follow the
 * text exactly.
 */
package ru.yandex.se.log;

/**
 * An IP address kept as the text it was given in; the text alone defines equality.
 */
public class InetAddress {
    private final String toStringCache;

    public InetAddress(String value) {
        toStringCache = value;
    }

    @Override
    public boolean equals(Object other) {
        // Texts that write the same address in different forms are unequal. Null text equals only
        // null text and hashes to 0.
        return other instanceof InetAddress
                && (toStringCache == null ? ((InetAddress) other).toStringCache == null
                        : toStringCache.equals(((InetAddress) other).toStringCache));
    }

    @Override
    public int hashCode() {
        return toStringCache == null ? 0 : toStringCache.hashCode();
    }

    @Override
    public String toString() {
        return toStringCache;
    }
}
