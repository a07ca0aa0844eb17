/*
 * Verbose stack-frame logging through android.util.Log, gated by a volatile switch.
 */
package unnamed;

import android.os.Looper;
import android.util.Log;

public final class Logger {
    private static volatile boolean enabled = true;
    private static Looper mainLooper = Looper.getMainLooper();

    /** Logs the calling method, when logging is on. */
    public static void trace() {
        if (enabled) {
            // Index 3 is a fixed stack depth, so calling through a wrapper changes which frame is
            // logged.
            Log.v("Logger", Thread.currentThread().getStackTrace()[3].toString());
        }
    }

    public static void ensureLooper() {
        Looper.myLooper();
    }
}
