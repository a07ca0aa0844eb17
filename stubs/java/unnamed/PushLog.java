/* Stand-in for the push SDK's log, which can't be had: writes to the Android log. */
package unnamed;

import android.util.Log;

public final class PushLog {
    private PushLog() {
    }

    public static void exception(Throwable e) {
        Log.w("Push", e);
    }
}
