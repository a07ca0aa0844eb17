/*
 * Loader state while a local placeholder URL loads ahead of the real request. reset starts the
 * real page only when its argument equals the placeholder URL. It then creates the page, loads the
 * request URL with its headers and switches to an ActiveLoadState. A new commit that shouldLoad
 * accepts replaces the waiting request with a fresh placeholder.
 */
package unnamed;

final class PendingLoad extends LoadState {
    final PageLoader loader;
    private final String url;
    private final PageRequest request;
    private final PageHolder page;

    public PendingLoad(PageLoader loader, String oldUrl, PageRequest request, PageHolder page) {
        super(loader, (byte) 0);
        this.loader = loader;
        this.url = oldUrl;
        this.request = request;
        this.page = page;
    }

    @Override
    final boolean shouldHandle(final String url) {
        // With no page yet, every URL counts as handled.
        return this.page == null ? true : this.page.getPage().handlesUrl(url);
    }

    @Override
    final PageHolder getSession() {
        return this.page;
    }

    @Override
    final void commit(PageRequest request) {
        if (this.loader.shouldLoad(request)) {
            // Example: with nextId 4 the path segment is 4 and nextId becomes 5.
            String nextUrl = LocalAppRequests.BASE_URI.buildUpon().appendPath(String.valueOf(this.loader.requestCounter.nextId++)).toString();
            this.loader.webHost.loadUrl(nextUrl);
            this.loader.state = new PendingLoad(this.loader, nextUrl, request, null);
        }
    }

    @Override
    final void navigate(int dir, String url, String normalizedUrl) {
    }

    @Override
    final void reset(String currentUrl) {
        // Any other URL, such as an earlier placeholder, leaves the state unchanged.
        if (ObjectUtils.equal(currentUrl, this.url)) {
            PageHolder page = this.loader.createPage(this.request);
            new StringBuilder("startRealPage ").append(this.request);
            WebViewUtils.loadUrlSafely(this.loader.webHost, this.request.getKey(), this.request.getHeaders());
            this.loader.state = new ActiveLoadState(this.loader, page, this.url, this.request);
        }
    }
}
