/*
 * Immutable record of one startup request for logging: the connection it ran on, its outcome
 * state, the total time and the moment each stage began or ended, all fixed by the constructor.
 */
package unnamed;

import ru.yandex.se.log.NetworkConnectionType;
import ru.yandex.se.log.RequestState;

/**
 * Timings of one startup request, in milliseconds from its start (-1: did not happen).
 */
public final class RequestLogEvent {
    public final NetworkConnectionType connection;
    public final long totalTime;
    public final long requestStartedTime;
    public final long responseStartedTime;
    public final long responseParseStartedTime;
    public final long responseParseFinishedTime;
    public final long responseFinishedTime;
    public final RequestState state;

    /**
     * The stage times are plain longs in a fixed order, so swapping two arguments still compiles;
     * here responseFinishedTime comes after the two parse times.
     */
    public RequestLogEvent(NetworkConnectionType connection, long totalTime, long requestStartedTime,
            long responseStartedTime, long responseParseStartedTime, long responseParseFinishedTime,
            long responseFinishedTime, RequestState state) {
        this.connection = connection;
        this.totalTime = totalTime;
        this.requestStartedTime = requestStartedTime;
        this.responseStartedTime = responseStartedTime;
        this.responseParseStartedTime = responseParseStartedTime;
        this.responseParseFinishedTime = responseParseFinishedTime;
        this.responseFinishedTime = responseFinishedTime;
        this.state = state;
    }
}
