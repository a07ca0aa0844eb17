/*
 * Runnable that updateBanStatus posts after the server accepts an update; it calls scheduleSync,
 * which resets the backoff to 5 s and runs PushSyncTask after that delay.
 */
package unnamed;

final class ScheduleDelayedRetry implements Runnable {
    private final PushSubscriptionManager manager;
    private ScheduleDelayedRetry(PushSubscriptionManager manager) {
        this.manager = manager;
    }
    public static Runnable create(final PushSubscriptionManager manager) {
        return new ScheduleDelayedRetry(manager);
    }

    @Override
    public final void run() {
        manager.scheduleSync();
    }
}
