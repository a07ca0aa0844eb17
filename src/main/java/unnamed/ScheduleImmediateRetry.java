/*
 * Runnable that fetchBanStatus posts after a successful fetch; it calls scheduleSync, which resets
 * the backoff to 5 s and runs PushSyncTask after that delay.
 */
package unnamed;

final class ScheduleImmediateRetry implements Runnable {
    private final PushSubscriptionManager manager;
    private ScheduleImmediateRetry(PushSubscriptionManager manager) {
        this.manager = manager;
    }
    public static Runnable create(PushSubscriptionManager manager) {
        return new ScheduleImmediateRetry(manager);
    }

    @Override
    public final void run() {
        manager.scheduleSync();
    }
}
