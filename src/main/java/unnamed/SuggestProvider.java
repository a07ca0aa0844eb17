package unnamed;

/** One source of suggestions for a typed query (the suggest server, the installed apps). */
public abstract class SuggestProvider {
    /** Runs on a worker thread; null when there is nothing to show. */
    protected abstract ViewItem search(String query) throws InterruptedException;
}
