/*
 * Background-priority looper thread named ImageDispatcher that runs the dispatcher's message
 * handler.
 */
package unnamed;

import android.os.HandlerThread;
import android.os.Process;

final class DispatcherThread extends HandlerThread {
    public DispatcherThread() {
        super("ImageDispatcher", Process.THREAD_PRIORITY_BACKGROUND);
    }
}
