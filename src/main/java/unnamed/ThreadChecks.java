/*
 * Static guard that never throws while logging is off.
 */
package unnamed;

import android.os.Looper;

/**
 * Guards the blocking work (database, network) against the main thread while debug logging is on.
 */
public final class ThreadChecks {
    private ThreadChecks() {
    }

    public static void checkThread() {
        // myLooper is null on a thread without a looper, which never equals the main looper, so
        // plain worker threads pass.
        if (LogConfig.isLoggingEnabled() && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Blocking work on the main thread");
        }
    }
}
