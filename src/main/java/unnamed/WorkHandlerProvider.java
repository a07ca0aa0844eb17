/*
 * Dagger factory whose get starts a new HandlerThread, with priority argument 10, and returns a
 * Scheduler that posts runnables to that thread's looper.
 */
package unnamed;

import dagger.internal.Factory;

import android.os.Handler;
import android.os.HandlerThread;

public final class WorkHandlerProvider implements Factory {
    private final WorkModule workModule;

    @Override
    public final Object get() {
        HandlerThread handlerThread = new HandlerThread("WebSearch small-time work thread",
                10
        ) {
        };
        handlerThread.start();
        // getLooper waits until the started thread has prepared its looper, so start must come
        // first.
        Handler handler = new Handler(handlerThread.getLooper());
        return new Scheduler() {
            @Override
            public final void schedule(Runnable runnable, int i) {
                // The int argument is a delay in milliseconds, as postDelayed takes it.
                handler.postDelayed(runnable, (long) i);
            }
        };
    }

    private WorkHandlerProvider(WorkModule workModule) {
        assert workModule != null;
        this.workModule = workModule;
    }

    public static Factory<Scheduler> create(WorkModule workModule) {
        return new WorkHandlerProvider(workModule);
    }
}
