/*
 * A fixed pool of 3 threads whose queue is a PriorityBlockingQueue. submit therefore wraps each
 * ImageTask in a Comparable PriorityFuture ordered by the task's priority. getSpeedClass maps a
 * network type to a thread count, and setCorePoolSize applies it, raising the maximum first when
 * needed.
 */
package unnamed;

import android.os.Process;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs image tasks on background threads, higher priority first; the pool grows and shrinks with
 * the speed of the network.
 */
final class PriorityExecutor extends ThreadPoolExecutor {
    private static final AtomicInteger THREAD_NUMBER = new AtomicInteger();

    PriorityExecutor() {
        // Core equals maximum and the queue is unbounded, so the pool never grows past the core
        // size on its own.
        super(3, 3, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable runnable) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the new thread itself, because this call sets the calling
                        // thread's priority.
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        runnable.run();
                    }
                }, "image-" + THREAD_NUMBER.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /** Threads for a network type: more on fast networks. */
    static int getSpeedClass(NetworkType networkType) {
        switch (networkType) {
            case WIRELESS:
            case ETHERNET:
                return 4;
            case MOBILE_4G:
                return 3;
            case MOBILE_3G:
                return 2;
            case MOBILE_2G:
                return 1;
            default:
                // Unknown types get 3, the same as 4G.
                return 3;
        }
    }

    @Override
    public void setCorePoolSize(int corePoolSize) {
        // The maximum is raised first, as a core size above it is refused.
        if (corePoolSize > getMaximumPoolSize()) {
            super.setMaximumPoolSize(corePoolSize);
        }
        super.setCorePoolSize(corePoolSize);
    }

    @Override
    public Future<?> submit(Runnable task) {
        // Only ImageTask may be submitted, since any other Runnable fails this cast. The future
        // goes through execute, not super.submit, so the queue holds the Comparable PriorityFuture
        // itself, which a PriorityBlockingQueue needs for ordering.
        PriorityFuture future = new PriorityFuture((ImageTask) task);
        execute(future);
        return future;
    }

    private static final class PriorityFuture extends FutureTask<Void> implements Comparable<PriorityFuture> {
        private final ImageTask task;

        PriorityFuture(ImageTask task) {
            super(task, null);
            this.task = task;
        }

        @Override
        public int compareTo(PriorityFuture other) {
            // The order is reversed because the queue takes the smallest first. For example, this
            // priority 5 against another's 2 gives 2 - 5 = -3, so the 5 runs first.
            return other.task.priority - task.priority;
        }
    }
}
