/*
 * Loader state that holds an existing page. It claims the URLs that the page's WebPage handles and
 * returns the page as its session. On commit, if canReuse accepts the request for this page, it
 * loads a fresh placeholder and switches to PendingLoad, carrying both the request and the page.
 */
package unnamed;

final class PendingLoad2 extends LoadState {
    final PageLoader loader;
    final PageHolder page;

    PendingLoad2(PageLoader loader, PageHolder page) {
        super(loader, (byte) 0);
        this.loader = loader;
        this.page = page;
    }

    @Override
    final boolean shouldHandle(final String url) {
        // Unlike PendingLoad, this state requires a non-null page.
        return this.page.getPage().handlesUrl(url);
    }

    @Override
    final PageHolder getSession() {
        return this.page;
    }

    @Override
    final void commit(PageRequest request) {
        if (this.loader.canReuse(request, this.page)) {
            // load a local placeholder first, the real page starts once it has finished
            String nextUrl = LocalAppRequests.BASE_URI.buildUpon().appendPath(String.valueOf(this.loader.requestCounter.nextId++)).toString();
            this.loader.webHost.loadUrl(nextUrl);
            this.loader.state = new PendingLoad(this.loader, nextUrl, request, this.page);
        }
    }

    @Override
    final void reset(String currentUrl) {
    }

    @Override
    final void navigate(int dir, String url, String normalizedUrl) {
    }
}
