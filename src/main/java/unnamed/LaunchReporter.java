/*
 * Reports one launch to the stat logger when its scheduled run comes; a launch that has not
 * finished by then is never reported.
 */
package unnamed;

final class LaunchReporter implements Runnable {

    private final LaunchCallbacks callbacks;
    private final LaunchTimings timings;

    @Override public void run() {
        LaunchTimings timings = this.timings;
        // Takes the same lock recordEvent writes under, so the event is built from one consistent
        // set of timings.
        synchronized (timings) {
            if (timings.isFinished()) {
                // Times are milliseconds relative to the launch start, with -1 for milestones
                // never marked. For example, a start at 5000 and a first card at 6200 give 1200.
                AppLaunchLogEvent event = new AppLaunchLogEvent(
                        timings.networkType,
                        timings.startType,
                        timings.getAppOnCreateStart(),
                        timings.getAppOnCreateEnd(),
                        timings.getMainOnCreateStart(),
                        timings.getMainOnCreateEnd(),
                        timings.getMordaOnCreateStart(),
                        timings.getMordaOnResumeStart(),
                        timings.getOmniboxShown(),
                        timings.getFirstCardShown(),
                        timings.getFirstCardShown()
                );
                LoggerRegistry.getStatLogger().reportAppLaunch(event);
            }
        }
    }

    private LaunchReporter(LaunchCallbacks callbacks, LaunchTimings timings) {
        this.callbacks = callbacks;
        this.timings = timings;
    }

    public static Runnable create(LaunchCallbacks callbacks, LaunchTimings timings) {
        return new LaunchReporter(callbacks, timings);
    }
}
