/*
 * Consumer thread that moves events from the shared queue into the user session. It wakes every
 * 100 ms, drains every queued event, and hands each one with the app context to UserSessionHolder.
 * A failure while doing so becomes an error tech event that is put into the session directly, not
 * through the queue. The context is held weakly, so after it is collected events are still taken
 * but then dropped. The thread also acts as an IdsReadyListener, keeping readiness in an atomic
 * flag.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.yandex.se.log.ClientEvent;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.TechEventSeverity;
import ru.yandex.se.log.TechInfoEvent;
import ru.yandex.se.log.TechInfoEvent$Builder;

public final class SessionLoggerThread extends Thread implements IdsReadyListener {
    private final WeakReference<Context> contextRef;

    /**
     * Atomic because onIdsReady is called from whatever thread marks the ids ready.
     */
    private final AtomicBoolean idsReady = new AtomicBoolean(false);

    public SessionLoggerThread(Context clientContext) {
        contextRef = new WeakReference<Context>(clientContext);
    }

    @Override
    public final void onIdsReady() {
        idsReady.set(true);
    }

    /**
     * Volatile so that a change made on another thread is seen by the loop.
     */
    private volatile boolean stopped = false;

    @Override
    public final void run() {
        do {
            if (EventReporter.instance.peek() != null) {
                while (EventReporter.instance.peek() != null) {
                    try {
                        ClientEvent event = EventReporter.instance.take();
                        Context context = contextRef.get();
                        // When the context is gone, the event already taken is dropped.
                        if (context != null) {
                            UserSessionHolder.instance.putEvent(context, event);
                        }
                    } catch (Throwable e) {
                        YLogger.error("[YLogger:EventsConsumerThread]", e);
                        KeysDbHelper keysDbHelper = KeysDbHelper.getInstance();
                        Context context = contextRef.get();
                        if (keysDbHelper != null && context != null) {
                            // The error event gets its own sequence number and carries the thrown
                            // error's message, which can be null.
                            TechInfoEvent ev = new TechInfoEvent$Builder()
                                    .sequenceNumber(keysDbHelper.nextEventSeqId())
                                    .timeContext(TimeContextProvider.createTimeContext())
                                    .source(new DeviceSource(UserIdProvider.provideUserId(), Platform.ANDROID))
                                    .component("EventsConsumerThread")
                                    .severity(TechEventSeverity.ERROR)
                                    .message(e.getMessage()).build();
                            UserSessionHolder.instance.putEvent(context, ev);
                        } else if (keysDbHelper == null) {
                            YLogger.warn("[YLogger:EventsConsumerThread]",
                                    "logErrorAsEvent: KeysDBHelper.getInstance() returned null");
                        }
                    }
                }
            }
            try {
                // An interrupt is swallowed and only cuts the pause short; the loop ends only once
                // stopped is true.
                Thread.sleep(100);
            } catch (InterruptedException ignore) {
            }
        } while (!stopped);
    }
}
