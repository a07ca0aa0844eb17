package unnamed;

import android.os.Looper;

public final class Logger {
    private static volatile boolean enabled = true;
    /**
     * Resolved once, when the class is first initialized.
     */
    private static Looper mainLooper = Looper.getMainLooper();

    public static void ensureLooper() {
        Looper.myLooper();
    }
}
