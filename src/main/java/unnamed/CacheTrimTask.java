/*
 * Clears the image cache of the component's image loader when run.
 */
package unnamed;

/**
 * Frees the image cache when the system asks the app to trim its memory.
 */
public final class CacheTrimTask implements Runnable {
    private final AppComponent component;

    public CacheTrimTask(AppComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        component.getImageLoader().clearCache();
    }
}
