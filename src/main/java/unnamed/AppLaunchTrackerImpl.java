/*
 * Collects timestamps of app launch milestones into one LaunchTimings per launch. Every markEvent
 * overload goes through recordEvent, which opens a new LaunchTimings only when an event carries a
 * launch type and no unfinished launch exists, then schedules a LaunchReporter and a
 * LaunchSummaryLogger for it. Timings are written under the LaunchTimings monitor, the same lock
 * LaunchReporter takes to read them. The first-card event marks the launch finished, so the next
 * typed event opens a fresh one.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import ru.yandex.se.log.AppLaunchType;

final class AppLaunchTrackerImpl implements AppLaunchTracker {
    private final Context context;
    private final LaunchCallbacks launchCallbacks;

    private LaunchTimings currentLaunch;

    AppLaunchTrackerImpl(Context context, Scheduler scheduler) {
        // Keeps the application context rather than the one passed, so the tracker does not hold a
        // shorter-lived context.
        this.context = context.getApplicationContext();
        this.launchCallbacks = new LaunchCallbacks(this, scheduler);
    }

    @Override public void markEvent(AppLaunchEvent event) {
        // Without a launch type this overload only fills in a launch already in progress; once a
        // launch has finished, the event is dropped.
        recordEvent(event, null, SystemClock.elapsedRealtime());
    }

    @Override public void markEvent(AppLaunchEvent event, AppLaunchType startType) {
        recordEvent(event, startType, SystemClock.elapsedRealtime());
    }

    @Override public void markEvent(AppLaunchEvent event, AppLaunchType startType, long time) {
        recordEvent(event, startType, time);
    }

    private void recordEvent(AppLaunchEvent event, AppLaunchType startType, long time) {
        LaunchTimings launch = currentLaunch;
        // Example: an event marked with a type at time 5000 opens a launch with startTime 5000 and
        // is still recorded below, so its own relative time reads 0. A type passed while a launch
        // is unfinished is ignored.
        if (launch == null || launch.isFinished()) {
            if (startType == null) {
                return;
            }

            launch = new LaunchTimings(startType, time);
            currentLaunch = launch;
            // report the launch after 30 seconds, print the summary after 10 seconds
            launchCallbacks.scheduler.schedule(LaunchReporter.create(launchCallbacks, launch),
                                               30000);
            launchCallbacks.scheduler.schedule(LaunchSummaryLogger.create(this, launch),
                                               10000);
        }

        synchronized (launch) {
            if (event == AppLaunchEvent.MORDA_ACTIVITY_ON_CREATE_STARTED) {
                launch.networkType = NetworkTypeDetector.detectNetworkType(context);
            }

            switch (event) {
                case APPLICATION_ON_CREATE_STARTED:
                    launch.appOnCreateStart = time;
                    break;
                case APPLICATION_ON_CREATE_FINISHED:
                    launch.appOnCreateEnd = time;
                    break;
                case MAIN_ACTIVITY_ON_CREATE_STARTED:
                    launch.mainOnCreateStart = time;
                    break;
                case MAIN_ACTIVITY_ON_CREATE_FINISHED:
                    launch.mainOnCreateEnd = time;
                    break;
                case MORDA_ACTIVITY_ON_CREATE_STARTED:
                    launch.mordaOnCreateStart = time;
                    break;
                case MORDA_ACTIVITY_ON_RESUME_STARTED:
                    launch.mordaOnResumeStart = time;
                    break;
                case MORDA_ACTIVITY_OMNIBOX_IS_SHOWN:
                    launch.omniboxShown = time;
                    break;
                case MORDA_ACTIVITY_FIRST_CARD_IS_SHOWN:
                    launch.firstCardShown = time;
                    // From here on, an event without a type is dropped, and the next event with a
                    // type starts a new launch.
                    launch.finished = 1;
                    break;
                default:
                    new StringBuilder("Unknown state: ").append(event.name());
                    break;
            }
        }
    }
}
