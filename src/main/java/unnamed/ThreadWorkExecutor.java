package unnamed;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Single-thread executor holding at most one pending task; a newer submit replaces the older
 * pending one and cancels the running one.
 */
final class ThreadWorkExecutor implements WorkExecutor {
    private volatile WorkerThread worker;
    final Condition workAvailable;
    final Lock lock;
    private String name;
    /**
     * Task to be submitted to worker to process. Will be set to null once processing starts.
     * Work can be replaced/added in two cases:
     * 1. when worker is starting to idleing (inside worker's lock)
     * 2. when worker is actively processing it (at any time)
     * Worker pool makes sure that previously submitted task is discarded in two cases
     * 1. it was idle (did not consume task by the time new one arrives)
     * 2. it was actively processing another request.
     *
     * Note that it is NOT possible for task to be ignored when it could be executed later.
     * In particular if worker was idleing (or it was processing some other task at the time), it
     * will pick up newly added task without dropping it. This one is enforced by worker logic
     * itself -- by the time it transitions from idle state it grabs the task if it is available.
     */
    volatile Work pending;
    volatile boolean running;

    ThreadWorkExecutor() {
        lock = new ReentrantLock();
        workAvailable = lock.newCondition();
        pending = null;
        worker = null;
        name = "WorkExecutor";
        running = true;
    }

    @Override
    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public final void submit(Work task) {
        // After shutdown the submitted task itself is discarded
        Work oldTask = task;
        lock.lock();
        try {
            if (running) {
                oldTask = pending;
                pending = task;
                if (worker == null) {
                    worker = new WorkerThread(this, name);
                    worker.start();
                } else {
                    // Cancelling the running work lets the worker move on to the newer task
                    // sooner.
                    worker.cancelWork();
                }
                workAvailable.signal();
            }
        } finally {
            lock.unlock();
        }
        // discard() runs outside the lock, so callbacks cannot deadlock against the worker.
        if (oldTask != null) {
            oldTask.discard();
        }
    }

    @Override
    public final void shutdown() {
        // Taken and cleared under the lock so that a later submit cannot reuse a stopped thread.
        Thread worker;
        lock.lock();
        try {
            running = false;
            pending = null;
            worker = this.worker;
            this.worker = null;
        } finally {
            lock.unlock();
        }

        if (worker != null) {
            try {
                // Interrupting wakes the worker from await(); with running false it exits instead
                // of waiting again.
                worker.interrupt();
                // Waits at most 3000 ms; the worker may still be alive afterwards.
                worker.join(3000);
                worker.isAlive();
            } catch (InterruptedException e) {
                final StringBuilder builder = new StringBuilder();
                builder.append("Was interrupted while waiting for worker: ");
                builder.append(worker.getName());
            }
        }
    }
}
