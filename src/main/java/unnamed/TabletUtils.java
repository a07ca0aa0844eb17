/*
 * Static reads of the current configuration, with no instances and no caching.
 */
package unnamed;

import android.content.Context;

/**
 * Whether the app runs on a tablet: a screen at least 600dp wide at its narrowest.
 */
public final class TabletUtils {
    private TabletUtils() {
    }

    public static boolean isTablet(Context context) {
        // smallestScreenWidthDp is the same in both orientations, so rotation never changes the
        // answer.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getOrientation(Context context) {
        // Returns the Configuration constant, for example ORIENTATION_PORTRAIT or
        // ORIENTATION_LANDSCAPE, which does change with rotation.
        return context.getResources().getConfiguration().orientation;
    }
}
