/* Stand-in for the crash-reporting SDK's set-up class, which can't be had: it records that the kits were set up. */
package unnamed;

import android.content.Context;

public final class KitManager {
    private static volatile boolean sInitialized;

    private KitManager() {
    }

    public static void initialize(Context context, Object... kits) throws KitInitException {
        if (context == null) {
            throw new KitInitException("No context");
        }
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
