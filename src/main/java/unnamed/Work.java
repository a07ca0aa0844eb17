package unnamed;

/**
 * Unit of work run on an executor's single worker thread.
 */
public interface Work {
    void execute();
    /**
     * Called if result of this work will be discarded (e.g. by another work being submitted)
     */
    void discard();
    /**
     * Asks work that is already executing to stop early.
     */
    void cancel();
}
