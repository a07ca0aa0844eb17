/*
 * Immutable record of one home page cards request: the connection, the card class name, the
 * outcome state and launch type, the total time, and the moment each stage of fetching, parsing
 * and image loading was reached.
 */
package unnamed;

import ru.yandex.se.log.MordaLaunchType;
import ru.yandex.se.log.MordaRequestState;
import ru.yandex.se.log.NetworkConnectionType;

/**
 * Timings of one home page cards request, in milliseconds from its start (-1: did not happen).
 */
public final class RequestStatsEvent {
    public final NetworkConnectionType connection;
    public final String cardClassName;
    public final long totalTime;
    public final long requestStartedTime;
    public final long responseStartedTime;
    public final long responseFinishedTime;
    public final long responseParseStartedTime;
    public final long responseParseFinishedTime;
    public final long requiredImagesLoadedTime;
    public final long allImagesLoadedTime;
    public final MordaRequestState state;
    public final MordaLaunchType launchType;

    /**
     * Unlike RequestLogEvent, responseFinishedTime comes before the two parse times here. All of
     * them are longs, so an argument list copied from the other event compiles and puts values in
     * the wrong fields.
     */
    public RequestStatsEvent(NetworkConnectionType connection, String cardClassName, long totalTime,
            long requestStartedTime, long responseStartedTime, long responseFinishedTime,
            long responseParseStartedTime, long responseParseFinishedTime, long requiredImagesLoadedTime,
            long allImagesLoadedTime, MordaRequestState state, MordaLaunchType launchType) {
        this.connection = connection;
        this.cardClassName = cardClassName;
        this.totalTime = totalTime;
        this.requestStartedTime = requestStartedTime;
        this.responseStartedTime = responseStartedTime;
        this.responseFinishedTime = responseFinishedTime;
        this.responseParseStartedTime = responseParseStartedTime;
        this.responseParseFinishedTime = responseParseFinishedTime;
        this.requiredImagesLoadedTime = requiredImagesLoadedTime;
        this.allImagesLoadedTime = allImagesLoadedTime;
        this.state = state;
        this.launchType = launchType;
    }
}
