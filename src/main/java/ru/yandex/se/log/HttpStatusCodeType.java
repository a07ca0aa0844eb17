/*
 * Wraps a single int as an immutable value type whose equality and hash depend only on that int,
 * using helpers from the unnamed package.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public final class HttpStatusCodeType {
    public HttpStatusCodeType(int HttpStatusCodeType) {
        this.HttpStatusCodeType = HttpStatusCodeType;
    }

    @Override
    public final boolean equals(Object another) {
        boolean result = false;
        if (another != null) {
            if (another == this) {
                result = true;
            } else if (another.getClass() == getClass()) {
                HttpStatusCodeType rhs = (HttpStatusCodeType) another;
                {
                    // BoolHolder.append compares the two ints; the right side is the other
                    // instance's field.
                    result = new BoolHolder().append(HttpStatusCodeType, rhs.HttpStatusCodeType).value;
                }
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // The wrapped int is the only input, so equal ints give equal hashes, as equals requires.
        return new HashAccumulator((byte) 0).append(HttpStatusCodeType).hash;
    }

    public final int getHttpStatusCodeType() {
        return HttpStatusCodeType;
    }

    private final int HttpStatusCodeType;
}
