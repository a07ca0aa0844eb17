/*
 * Background drainer for PushSubscriptionManager.pendingTasks. Under the manager's lock it takes
 * tasks one at a time and runs each outside the lock, stopping when the queue is empty or a
 * different worker is registered. If any task returned false or threw during the pass, it doubles
 * the backoff delay up to two minutes and posts retryRunnable after that delay.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

final class SubscriptionQueueWorker implements Runnable {
    final PushSubscriptionManager manager;

    SubscriptionQueueWorker(PushSubscriptionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        boolean failure = false;
        Callable<Boolean> task;
        while (true) {
            synchronized (manager.lock) {
                PushSubscriptionManager m = manager;
                // Stops if a different worker is registered, so that instance alone keeps draining
                // the queue.
                if (!(m.worker == null || ObjectUtils.equal(this, m.worker))) {
                    break;
                }
                m = manager;
                if (!m.pendingTasks.isEmpty()) {
                    m = manager;
                    m.worker = this;
                    task = m.pendingTasks.removeFirst();
                } else {
                    m = manager;
                    if (ObjectUtils.equal(this, m.worker)) {
                        m = manager;
                        // The slot is cleared while still holding the lock, so a later
                        // PushSyncTask creates a fresh worker for tasks added after this check.
                        m.worker = null;
                    }
                    break;
                }
            }
            boolean success = false;
            try {
                // A null Boolean would throw on unboxing and be caught here, counting as a
                // failure.
                success = task.call();
            } catch (Exception e) {
                // NOTE: just skip it
            }
            //noinspection ConstantConditions
            if (!success) {
                failure = true;
            }
        }
        if (failure) {
            final Handler handler = manager.handler;
            final Runnable retry = manager.retryRunnable;
            final PushSubscriptionManager m = manager;
            final long current = m.delayMillis.get();
            // Successive failed passes give 5000, 10000, 20000, 40000, 80000, then 160000 capped
            // to 120000.
            long delay = 2 * current;
            final long maxDelay = TimeUnit.MINUTES.toMillis(2);
            if (delay > maxDelay) {
                delay = maxDelay;
            }
            // If another thread changed delayMillis since it was read, that newer value is used
            // for the post instead.
            final long actual = m.delayMillis.compareAndSet(current, delay) ? delay : m.delayMillis.get();
            handler.postDelayed(retry, actual);
        }
    }
}
