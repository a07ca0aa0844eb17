/*
 * Runs on the component executor after onCreate. It asks the big widget to update, then records
 * onCreate's start and finish times with the launch tracker as cold-start events. Both times are
 * elapsedRealtime readings taken around onCreate, so 1000 and 1350 mean a 350 ms onCreate.
 */
package unnamed;

import ru.yandex.se.log.AppLaunchType;
import ru.yandex.searchplugin.BigWidget;

final class LaunchTimingRunnable implements Runnable {
    private final SearchPluginApplication app;
    private final long startTime;
    private final long endTime;

    private LaunchTimingRunnable(SearchPluginApplication app, long startTime, long endTime) {
        this.app = app;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public static Runnable create(SearchPluginApplication app, long startTime, long endTime) {
        return new LaunchTimingRunnable(app, startTime, endTime);
    }

    @Override
    public final void run() {
        BigWidget.requestUpdate(app);

        AppLaunchTracker launchTracker = app.component.getAppLaunchTracker();
        launchTracker.markEvent(
                AppLaunchEvent.APPLICATION_ON_CREATE_STARTED, AppLaunchType.COLDSTART, startTime);
        launchTracker.markEvent(
                AppLaunchEvent.APPLICATION_ON_CREATE_FINISHED, AppLaunchType.COLDSTART, endTime);
    }
}
