/*
 * Buffers client events between producers and the consumer thread in a queue bounded at 5000.
 * Producers add events with enqueue or enqueueBuilder. When the queue is full the oldest event is
 * dropped to make room, so recent events are kept. The consumer calls peek to check for work and
 * take to remove it.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

import ru.yandex.se.log.ClientEvent;
import ru.yandex.se.log.ClientEvent$Builder;

public final class EventsQueue {
    private final BlockingQueue<ClientEvent> queue = new LinkedBlockingDeque<>(5000);

    public static EventsQueue getInstance() {
        return EventReporter.instance;
    }

    /**
     * Stamps the builder with the next persistent sequence id before building it. While
     * KeysDbHelper is not initialised, the event is never built and is dropped with a warning.
     */
    public final void enqueueBuilder(ClientEvent$Builder builder) {
        try {
            KeysDbHelper keysDbHelper = KeysDbHelper.getInstance();
            ClientEvent event = keysDbHelper == null ? null :
                    builder.sequenceNumber(keysDbHelper.nextEventSeqId()).build();
            if (keysDbHelper == null) {
                YLogger.warn("[YLogger:EventsQueue]",
                        "run: KeysDBHelper.getInstance() returned null");
            }
            if (event != null) {
                boolean offered = queue.offer(event);
                if (!offered) {
                    // Example: with 5000 events queued, offer fails, the head is removed, and the
                    // new event becomes the 5000th.
                    queue.poll(); // удаление старейшего
                    queue.put(event); // добавление последним
                }
            }
        } catch (InterruptedException ie) {
            YLogger.error("[YLogger:EventsQueue]", ie);
        }
    }

    public final void enqueue(ClientEvent event) {
        try {
            boolean offered = queue.offer(event);
            if (!offered) {
                queue.poll(); // удаление старейшего
                queue.put(event); // добавление последним
            }
        } catch (InterruptedException ie) {
            YLogger.error("[YLogger:EventsQueue]", ie);
        }
    }

    public final ClientEvent peek() {
        return queue.peek();
    }

    /**
     * Blocks until an event is available; if interrupted, it logs the interrupt and returns null.
     */
    public final ClientEvent take() {
        ClientEvent event = null;
        try {
            event = queue.take();
        } catch (InterruptedException e) {
            YLogger.error("[YLogger:EventsQueue]", e);
        }
        return event;
    }
}
