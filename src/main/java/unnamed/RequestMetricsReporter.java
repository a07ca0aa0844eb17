package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.util.UUID;

import ru.yandex.se.log.RequestState;

/**
 * An application wide listener for Startup request lifecycle started with
 * {@link StartupEventListener#onStateChanged(java.util.UUID, StartupEvent)}.
 * The request is logged when it gets to either {@link StartupEvent#ERROR}
 * or {@link StartupEvent#PARSING_FINISHED} stages.
 */
public final class RequestMetricsReporter implements StartupEventListener {

    /**
     * The capacity is three entries, so at most three requests are timed at once and an older
     * entry can be dropped before it finishes.
     */
    private final RequestTimingsCache timings = new RequestTimingsCache();
    private final Context context;

    public RequestMetricsReporter(final Context context) {
        // The application context is kept so that this long-lived listener does not hold an
        // activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onRequestFinished(final UUID uuid) {
        // Create an empty RequestMetrics and save it to the cache right away
        final RequestMetrics metrics = new RequestMetrics();
        // Each request starts with no stage set and no timestamps; later events for an unknown
        // uuid are ignored.
        timings.put(uuid, metrics);
    }

    @Override
    public void onStateChanged(final UUID uuid, final StartupEvent state) {
        // The cache stores plain objects, so the cast relies on only RequestMetrics ever being put
        // under these keys.
        final RequestMetrics metrics = (RequestMetrics) timings.get(uuid);

        // This can be true in case the request was logged before
        // and the metrics were released from the cache.
        if (metrics == null) {
            return;
        }

        // check the connection type when the request starts
        if (state == StartupEvent.REQUEST_STARTED) {
            // The connection type is read once, at the start, and is not updated if the network
            // changes during the request.
            metrics.connectionType = NetworkTypeDetector.detectNetworkType(context);
        }

        // log the time of this event
        final long timestamp = SystemClock.elapsedRealtime();
        // All timestamps come from elapsedRealtime, so they keep counting through deep sleep and
        // are unaffected by wall-clock changes.
        switch (state) {
            case REQUEST_STARTED:
                metrics.requestStartedAt = timestamp;
                break;
            case READ_STARTED:
                metrics.readStartedAt = timestamp;
                break;
            case PARSING_STARTED:
                metrics.parsingStartedAt = timestamp;
                break;
            case PARSING_FINISHED:
                metrics.parsingFinishedAt = timestamp;
                // 1 marks a request that is ready
                metrics.currentStage = 1;
                break;
            case READ_FINISHED:
                metrics.readFinishedAt = timestamp;
                break;
            case ERROR:
                // An error overwrites readFinishedAt, so a failed request reports the failure time
                // as its read end.
                metrics.readFinishedAt = timestamp;
                // 2 marks a request that failed
                metrics.currentStage = 2;
                break;
            default:
                // The builder is never used, so an unknown state only records its timestamp
                // nowhere and does not report.
                new StringBuilder("Unknown state: ").append(state.name());
                break;
        }

        // Any non-zero stage (1 ready, 2 failed) ends tracking, despite the variable name.
        final boolean inProgress = metrics.currentStage != 0;
        if (inProgress) {
            // discard metrics object and report this event
            timings.remove(uuid);
            final RequestLogEvent event = createLogEvent(metrics);
            LoggerRegistry.getStatLogger().reportRequest(event);
        }
    }

    /**
     * The parsing finish time is passed twice: once in the first slot and again in its own slot.
     */
    private RequestLogEvent createLogEvent(final RequestMetrics metrics) {
        return new RequestLogEvent(
                metrics.connectionType,
                metrics.toRelativeTime(metrics.parsingFinishedAt),
                metrics.toRelativeTime(metrics.requestStartedAt),
                metrics.toRelativeTime(metrics.readStartedAt),
                metrics.toRelativeTime(metrics.parsingStartedAt),
                metrics.toRelativeTime(metrics.parsingFinishedAt),
                metrics.toRelativeTime(metrics.readFinishedAt),
                getRequestState(metrics));
    }

    /**
     * Stage 0 maps to INPROGRESS; only 1 and 2 count as finished.
     */
    private static RequestState getRequestState(RequestMetrics metrics) {
        switch (metrics.currentStage) {
            case 1:
                return RequestState.READY;
            case 2:
                return RequestState.FAILED;
        }
        return RequestState.INPROGRESS;
    }
}
