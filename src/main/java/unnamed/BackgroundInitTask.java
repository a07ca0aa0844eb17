/*
 * Runnable that warms up app-wide objects by requesting them from the application's component and
 * discarding the results. If the component is not yet available, it does nothing.
 */
package unnamed;

/**
 * Makes the app-wide pieces that open files and databases (search history, image cache) off the
 * main thread, right after start.
 */
public final class BackgroundInitTask implements Runnable {
    private final SearchPluginApplication application;

    public BackgroundInitTask(SearchPluginApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        AppComponent component = application.getComponent();
        if (component != null) {
            component.getHistoryController();
            component.getImageLoader();
        }
    }
}
