/*
 * Wraps PushSubscriptionManager.fetchBanStatus in a Callable so PushSyncTask can queue it for
 * SubscriptionQueueWorker; the Boolean tells the worker whether the step succeeded.
 */
package unnamed;

import java.util.concurrent.Callable;

final class FetchBanStatusCallable implements Callable<Boolean> {
    private final PushSubscriptionManager manager;
    private FetchBanStatusCallable(PushSubscriptionManager manager) {
        this.manager = manager;
    }
    public static Callable<Boolean> create(PushSubscriptionManager manager) {
        return new FetchBanStatusCallable(manager);
    }

    @Override
    public final Boolean call() {
        return manager.fetchBanStatus();
    }
}
