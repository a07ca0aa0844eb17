/*
 * Asks the loader's current state, under the loader's lock, whether it claims a URL; the idle
 * state never does.
 */
package unnamed;

public final class UrlStateChecker {
    final PageLoader loader;

    public UrlStateChecker(PageLoader<?, ?> loader) {
        this.loader = loader;
    }

    public final boolean matchesUrl(final String url) {
        boolean shouldHandle;
        synchronized (this.loader.lock) {
            shouldHandle = this.loader.state.shouldHandle(url);
        }
        return shouldHandle;
    }
}
