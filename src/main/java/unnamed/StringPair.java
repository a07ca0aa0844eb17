/*
 * Plain value holder without equals or hashCode, so two pairs with the same strings are unequal
 * under equals.
 */
package unnamed;

import android.support.annotation.Nullable;

/**
 * Immutable pair of two strings; either one may be null.
 */
public final class StringPair {

    @Nullable
    public final String first;

    @Nullable
    public final String second;

    public StringPair(@Nullable final String first, @Nullable final String second) {

        this.first = first;
        this.second = second;
    }
}
