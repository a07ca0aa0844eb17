/*
 * Lets any thread reach InstantSearchHost on the main thread. Each schedule call posts a small
 * Runnable to a main-looper Handler, and the Runnables run later in the order they were posted:
 * the first shows the speaker, the second hides it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts calls to the target on the main thread.
 */
public final class MainThreadDispatcher
{
    final InstantSearchHost target;
    private final Handler handler;

    public MainThreadDispatcher(InstantSearchHost target)
    {
        this.target = target;
        handler = new Handler(Looper.getMainLooper());
    }

    public final void scheduleFirst()
    {
        handler.post(new ScheduleFirstTask(this));
    }

    public final void scheduleSecond()
    {
        handler.post(new ScheduleSecondTask(this));
    }
}
