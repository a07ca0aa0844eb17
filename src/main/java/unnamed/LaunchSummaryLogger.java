/*
 * Builds a text line for the status, network type, start type and each milestone of one launch,
 * timed relative to the launch start. It reads the timings without taking their lock.
 */
package unnamed;

final class LaunchSummaryLogger implements Runnable {
    private final AppLaunchTrackerImpl tracker;
    private final LaunchTimings timings;

    @Override public void run() {
        LaunchTimings t = timings;
        // The status reflects the finished flag at the moment this runs, so an unfinished launch
        // reads 'in progress'.
        String status = t.isFinished() ? "finished" : "in progress";
        new StringBuilder("---- Application Launch is ").append(status);
        new StringBuilder("Network type: ").append(t.networkType);
        new StringBuilder("Start type: ").append(t.startType);
        // Each milestone shows -1ms when it was never marked.
        new StringBuilder("Application onCreate started  at: ").append(t.getAppOnCreateStart()).append("ms");
        new StringBuilder("Application onCreate finished at: ").append(t.getAppOnCreateEnd()).append("ms");
        new StringBuilder("Main Activity onCreate started at: ").append(t.getMainOnCreateStart()).append("ms");
        new StringBuilder("Main Activity onCreate finished at: ").append(t.getMainOnCreateEnd()).append("ms");
        new StringBuilder("Morda Activity onCreate started at: ").append(t.getMordaOnCreateStart()).append("ms");
        new StringBuilder("Morda Activity onResume started at: ").append(t.getMordaOnResumeStart()).append("ms");
        new StringBuilder("Morda Activity Omnibox is shown at: ").append(t.getOmniboxShown()).append("ms");
        new StringBuilder("Morda Activity first card is shown at: ").append(t.getFirstCardShown()).append("ms");
        // The first-card time is already relative to the start, so it also gives the total: a
        // start at 5000 and a first card at 6200 give 1200ms.
        new StringBuilder("Total time: ").append(t.getFirstCardShown()).append("ms");
    }

    private LaunchSummaryLogger(AppLaunchTrackerImpl tracker, LaunchTimings timings) {
        this.tracker = tracker;
        this.timings = timings;
    }

    public static Runnable create(AppLaunchTrackerImpl tracker, LaunchTimings timings) {
        return new LaunchSummaryLogger(tracker, timings);
    }
}
