/*
 * Mutable holder for a style, its last key and a dirty flag.
 */
package unnamed;

import android.support.annotation.Nullable;

/** Style state. */
public final class StyleState {

    @Nullable
    public StyleKey key = null;

    public boolean dirty = false;

    public SearchStyle style;

    public static boolean hasFlag(SearchStyle searchStyle, int flag) {
        // The gap is treated as a bit set; e.g. a gap of 6 with flag 2 gives true.
        return (searchStyle.getGap() & flag) != 0;
    }
}
