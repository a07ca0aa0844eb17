/*
 * Initial loader state, before there is any page: it claims no URLs and has no session. On commit
 * it creates the page, loads the request URL with its headers into the web host and moves the
 * loader to an ActiveLoadState.
 */
package unnamed;

final class IdleLoadState extends LoadState {
    final PageLoader loader;

    private IdleLoadState(final PageLoader loader) {
        super(loader, (byte) 0);
        this.loader = loader;
    }

    IdleLoadState(final PageLoader loader, byte unused) {
        this(loader);
    }

    @Override
    final boolean shouldHandle(final String url) {
        return false;
    }

    @Override
    final PageHolder getSession() {
        // PageLoader.getCurrentPage therefore throws IllegalStateException while the loader is
        // idle.
        throw new IllegalStateException();
    }

    @Override
    final void commit(PageRequest request) {
        new StringBuilder("Loader.loadIfNeeded ").append(request);
        PageHolder page = this.loader.createPage(request);
        WebViewUtils.loadUrlSafely(this.loader.webHost, request.getKey(), request.getHeaders());
        this.loader.state = new ActiveLoadState(this.loader, page, null, request);
    }

    @Override
    final void reset(String currentUrl) {
    }

    @Override
    final void navigate(int dir, String url, String normalizedUrl) {
    }
}
