/*
 * Main-thread callback that hands a finished search result to the manager's listener.
 */
package unnamed;

final class ResultNotifier implements Runnable {
    private final ImageSearchManager manager;
    private final ImageSearchResult result;

    private ResultNotifier(ImageSearchManager manager, ImageSearchResult result) {
        this.manager = manager;
        this.result = result;
    }

    public static Runnable create(ImageSearchManager manager, ImageSearchResult result) {
        return new ResultNotifier(manager, result);
    }

    @Override
    public final void run() {
        // The listener is read when this runs, so one cleared after posting gets nothing.
        if (manager.listener != null) {
            manager.listener.onResult(result);
        }
    }
}
