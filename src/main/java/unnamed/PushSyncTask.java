/*
 * Main-thread step of a sync pass that chooses the next batch of server calls from PushStatusStore
 * and hands it to a SubscriptionQueueWorker on the executor. Ban status is settled before team
 * subscriptions. A client status of 2 queues a fetch, and a client/server mismatch queues an
 * update. Only when the two agree is each stored team status queued as a subscribe call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

final class PushSyncTask implements Runnable {
    private final PushSubscriptionManager manager;

    private PushSyncTask(final PushSubscriptionManager manager) {
        this.manager = manager;
    }

    public static Runnable create(final PushSubscriptionManager manager) {
        return new PushSyncTask(manager);
    }

    @Override
    public final void run() {
        final PushSubscriptionManager m = manager;
        if (m.enabled) {
            final List<Callable<Boolean>> tasks;
            final int clientStatus = m.prefs.getClientPushNotificationStatus();
            if (clientStatus == 2) {
                tasks = Collections.<Callable<Boolean>>singletonList(FetchBanStatusCallable.create(m));
            } else if (clientStatus != m.prefs.getServerPushNotificationStatus()) {
                tasks = Collections.<Callable<Boolean>>singletonList(UpdateBanStatusCallable.create(m));
            } else {
                final Map<String, Integer> statuses = m.prefs.getChampionshipTeamStatuses();
                if (CollectionUtils.isEmpty(statuses)) {
                    // With no stored teams there is nothing to send, and no worker is started.
                    return;
                }
                final Set<Map.Entry<String, Integer>> entries = statuses.entrySet();
                tasks = new ArrayList<>(entries.size());
                for (Map.Entry<String, Integer> entry : entries) {
                    final String championship = entry.getKey();
                    final Integer value = entry.getValue();
                    // Each team becomes one SubscribeTeamCallable carrying its stored status; for
                    // example, a stored 10 subscribes that team.
                    final Callable<Boolean> subscriber = SubscribeTeamCallable.create(m, value, championship);
                    tasks.add(subscriber);
                }
            }
            final SubscriptionQueueWorker worker;
            // Under lock, tasks are appended and a worker is created only if none is registered;
            // an existing worker picks the new tasks up.
            synchronized (m.lock) {
                m.pendingTasks.addAll(tasks);
                if (m.worker == null) {
                    m.worker = new SubscriptionQueueWorker(m);
                }
                worker = m.worker;
            }
            // If the registered worker is still running, this submits a second run of the same
            // instance, and both take tasks from the shared queue until it is empty.
            m.executor.execute(worker);
        }
    }
}
