/*
 * Immutable record of one app launch: the network connection type, the launch type, and a series
 * of long timestamps marking when each startup step began or ended, plus a total. Every value is
 * set once by the constructor and read through public final fields. Nothing here checks that the
 * times are in order or derives totalTime from them, so callers must pass consistent values.
 */
package unnamed;

import ru.yandex.se.log.AppLaunchType;
import ru.yandex.se.log.NetworkConnectionType;

/**
 * Timings of one app launch, from the Application's onCreate to the first card shown.
 */
public final class AppLaunchLogEvent {
    public final NetworkConnectionType connection;
    public final AppLaunchType launchType;
    public final long appOnCreateStartedTime;
    public final long appOnCreateFinishedTime;
    public final long mainActivityOnCreateStartedTime;
    public final long mainActivityOnCreateFinishedTime;
    public final long mordaActivityOnCreateStartedTime;
    public final long mordaActivityOnResumeStartedTime;
    public final long mordaActivityOmniboxShownTime;
    public final long mordaActivityFirstCardShownTime;
    public final long totalTime;

    /**
     * Arguments go to the fields of the same name in declaration order. With nine adjacent long
     * parameters a swapped pair still compiles, so call sites must keep this exact order.
     */
    public AppLaunchLogEvent(NetworkConnectionType connection, AppLaunchType launchType,
            long appOnCreateStartedTime, long appOnCreateFinishedTime, long mainActivityOnCreateStartedTime,
            long mainActivityOnCreateFinishedTime, long mordaActivityOnCreateStartedTime,
            long mordaActivityOnResumeStartedTime, long mordaActivityOmniboxShownTime,
            long mordaActivityFirstCardShownTime, long totalTime) {
        this.connection = connection;
        this.launchType = launchType;
        this.appOnCreateStartedTime = appOnCreateStartedTime;
        this.appOnCreateFinishedTime = appOnCreateFinishedTime;
        this.mainActivityOnCreateStartedTime = mainActivityOnCreateStartedTime;
        this.mainActivityOnCreateFinishedTime = mainActivityOnCreateFinishedTime;
        this.mordaActivityOnCreateStartedTime = mordaActivityOnCreateStartedTime;
        this.mordaActivityOnResumeStartedTime = mordaActivityOnResumeStartedTime;
        this.mordaActivityOmniboxShownTime = mordaActivityOmniboxShownTime;
        this.mordaActivityFirstCardShownTime = mordaActivityFirstCardShownTime;
        this.totalTime = totalTime;
    }
}
