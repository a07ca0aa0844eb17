/*
 * Wraps PushSubscriptionManager.updateBanStatus in a Callable so PushSyncTask can queue it; the
 * Boolean tells the worker whether to back off.
 */
package unnamed;

import java.util.concurrent.Callable;

final class UpdateBanStatusCallable implements Callable<Boolean> {
    private final PushSubscriptionManager manager;
    private UpdateBanStatusCallable(PushSubscriptionManager manager) {
        this.manager = manager;
    }
    public static Callable<Boolean> create(PushSubscriptionManager manager) {
        return new UpdateBanStatusCallable(manager);
    }

    @Override
    public final Boolean call() {
        return manager.updateBanStatus();
    }
}
