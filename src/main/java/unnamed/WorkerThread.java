/*
 * Runs the executor's pending work one task at a time. Under the executor's lock it waits for
 * pending, takes the task and marks it as currentWork; it then runs the task outside the lock and
 * repeats until the executor stops running. cancelWork lets submit cancel whatever is executing.
 */
package unnamed;

final class WorkerThread extends Thread {
    final ThreadWorkExecutor executor;
    volatile Work currentWork;

    WorkerThread(ThreadWorkExecutor executor, String name) {
        super(name);
        this.executor = executor;
        currentWork = null;
    }

    @Override
    public final void run() {
        while (true) {
            Work task;
            for (; ; ) {
                // Wait part
                executor.lock.lock();
                try {
                    // Cleared before waiting, so a cancelWork call made while idle cancels
                    // nothing.
                    currentWork = null;
                    for (; ; ) {
                        task = executor.pending;
                        if (task != null) {
                            break;
                        }
                        executor.workAvailable.await();
                    }
                    // Taking the task clears pending, so the next submit sees null and does not
                    // discard work that has already started.
                    executor.pending = null;
                    currentWork = task;
                    // Clears any interrupt status so it cannot leak into the task.
                    interrupted();
                    break;
                } catch (InterruptedException e) {
                    // Stop once shut down, otherwise wait again
                    if (!executor.running) {
                        return;
                    }
                } finally {
                    executor.lock.unlock();
                }
            }
            // Execution part
            try {
                if (false) {
                    // execute() may throw InterruptedException without declaring it
                    throw (InterruptedException) null;
                }
                task.execute();
                interrupted();
            } catch (InterruptedException e) {
                // Interrupted work is simply dropped
            }

            if (!executor.running) {
                break;
            }
        }
    }

    /**
     * submit calls this while already holding the lock; ReentrantLock lets that thread acquire it
     * again.
     */
    final void cancelWork() {
        executor.lock.lock();
        try {
            if (currentWork != null) {
                currentWork.cancel();
                currentWork = null;
            }
        } finally {
            executor.lock.unlock();
        }
    }
}
