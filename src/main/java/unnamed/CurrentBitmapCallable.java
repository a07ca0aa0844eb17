/*
 * Callable that runs a fresh search on the manager's current bitmap with default transform
 * parameters.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CurrentBitmapCallable implements Callable {
    private final ImageSearchManager manager;

    private CurrentBitmapCallable(ImageSearchManager manager) {
        this.manager = manager;
    }

    public static Callable create(ImageSearchManager manager) {
        return new CurrentBitmapCallable(manager);
    }

    @Override
    public final Object call() {
        // currentBitmap is read when the task runs, so it picks up whatever BitmapNotifier stored
        // most recently.
        return manager.searchBitmap(manager.currentBitmap, TransformParams.DEFAULT);
    }
}
