package unnamed;

/**
 * Runs work later on the component's small-work thread.
 */
public interface Scheduler {
    /** Runs the runnable after the given delay in milliseconds. */
    void schedule(Runnable runnable, int delayMillis);
}
