package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether this build hands its uuid to local tools (UuidGiverService): debuggable builds only.
 */
public final class UuidHelper {
    private UuidHelper() {
    }

    public static boolean isUuidServiceEnabled(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
