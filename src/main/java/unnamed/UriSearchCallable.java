/*
 * Callable that runs the manager's URI-based search on the executor thread.
 */
package unnamed;

import android.net.Uri;

import java.util.concurrent.Callable;

public final class UriSearchCallable implements Callable {
    private final ImageSearchManager manager;
    private final Uri uri;

    private UriSearchCallable(ImageSearchManager manager, Uri uri) {
        this.manager = manager;
        this.uri = uri;
    }

    public static Callable create(ImageSearchManager manager, Uri uri) {
        return new UriSearchCallable(manager, uri);
    }

    @Override
    public final Object call() {
        // The content resolver query and the decode both happen here, off the main thread.
        return manager.loadFromUri(uri);
    }
}
