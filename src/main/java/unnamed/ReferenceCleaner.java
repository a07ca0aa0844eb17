/*
 * Daemon thread that waits on the loader's reference queue and reports the action of each enqueued
 * reference to the main handler as message 3, where that action is cancelled. It polls with a
 * 60-second timeout and loops until interrupted or until another exception stops it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

import java.lang.ref.ReferenceQueue;
import java.util.concurrent.TimeUnit;

final class ReferenceCleaner extends Thread {
    private final ReferenceQueue<Object> referenceQueue;
    private final Handler mainHandler;

    ReferenceCleaner(ReferenceQueue<Object> referenceQueue, Handler mainHandler) {
        this.referenceQueue = referenceQueue;
        this.mainHandler = mainHandler;
        setDaemon(true);
        setName("imagesRefQueue");
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            try {
                // Wait up to a minute for a collected target.
                ActionReference remove = (ActionReference) referenceQueue.remove(
                        TimeUnit.SECONDS.toMillis(60)
                );
                // The message is taken from the pool before the result is checked, so it is either
                // sent or recycled.
                Message message = mainHandler.obtainMessage();
                if (remove != null) {
                    // 3: cancel the action of a collected target
                    message.what = 3;
                    message.obj = remove.action;
                    mainHandler.sendMessage(message);
                } else {
                    // The timeout left nothing to send, so the message goes back to the pool.
                    message.recycle();
                }
            } catch (InterruptedException e) {
                // Interruption ends the thread.
                return;
            } catch (final Exception e) {
                // Any other exception is rethrown on the main thread wrapped in a
                // RuntimeException, and this thread stops.
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        throw new RuntimeException(e);
                    }
                });
                return;
            }
        }
    }
}
