/*
 * Static helper with no instances that reads one theme attribute.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Reads the status bar's look from the context's theme.
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /**
     * Whether the theme draws the window under a translucent status bar; a theme that doesn't say
     * gives defaultValue.
     */
    public static boolean isTranslucent(Context context, boolean defaultValue) {
        // Index 0 in getBoolean refers to windowTranslucentStatus, the only entry in this
        // attribute array.
        final TypedArray attributes = context.obtainStyledAttributes(new int[] {android.R.attr.windowTranslucentStatus});
        try {
            return attributes.getBoolean(0, defaultValue);
        } finally {
            // Recycled in finally so the typed array goes back to the pool even if getBoolean
            // throws.
            attributes.recycle();
        }
    }
}
