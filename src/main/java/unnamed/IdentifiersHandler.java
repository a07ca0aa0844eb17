/*
 * Lazily starts one background HandlerThread and shares a single Handler on its looper with all
 * callers.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

final class IdentifiersHandler {
    private static volatile Handler handler = null;
    private static final Object lock = new Object();

    public static Handler getHandler() {
        // Double-checked locking on the volatile field ensures the thread is started at most once,
        // even with concurrent first calls.
        if(handler == null) {
            synchronized(lock) {
                if(handler == null) {
                    HandlerThread thread = new HandlerThread("Identifiers");
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }

        return handler;
    }
}
