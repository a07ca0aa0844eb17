/*
 * Bundles the tracker with the Scheduler it uses to queue delayed launch tasks.
 */
package unnamed;

final class LaunchCallbacks {

    final AppLaunchTrackerImpl tracker;
    final Scheduler scheduler;

    LaunchCallbacks(AppLaunchTrackerImpl tracker, Scheduler scheduler) {
        this.tracker = tracker;
        this.scheduler = scheduler;

    }
}
