/*
 * Load state for a page already held by a PageHolder. Navigation and reset to a URL other than
 * currentUrl act on the holder's page and replace the loader's state with a new PendingLoad2. A
 * navigation's completion commits the stored request only while that pending load is still the
 * loader's state.
 */
package unnamed;

final class ActiveLoadState extends LoadState {
    final PageLoader client2;
    private final PageHolder session;
    private final String currentUrl;
    final PageRequest data;

    ActiveLoadState(PageLoader pageLoader, PageHolder pageHolder, String currentUrl, PageRequest loadRequest2) {
        super(pageLoader, (byte) 0);
        client2 = pageLoader;
        session = pageHolder;
        this.currentUrl = currentUrl;
        data = loadRequest2;
    }

    @Override
    final void commit(PageRequest loadRequest2) {
        // Commits the given request into the held page only when the loader agrees the page can be
        // reused for it; otherwise nothing happens.
        if (client2.canReuse(loadRequest2, session)) {
            PageLoader.commitPage(client2, loadRequest2, session);
        }
    }

    @Override
    final void navigate(int i, String url, String nextUrl) {
        // Equal URLs, including both null, skip the navigation and leave the state unchanged.
        if (ObjectUtils.notEqual(currentUrl, nextUrl)) {
            PendingLoad2 pendingLoad = new PendingLoad2(client2, session);
            session.getPage().navigate(i, url, new CompletionListener() {
                @Override
                public final void onComplete() {
                    synchronized (client2.lock) {
                        // commit only if no other load replaced this one meanwhile
                        if (ObjectUtils.same(client2.state, pendingLoad)) {
                            PendingLoad2 load = pendingLoad;
                            // Commits the request captured at construction, not anything passed to
                            // navigate.
                            PageLoader.commitPage(load.loader, data, load.page);
                        }
                    }
                }
            });
            // The completion check compares against this assignment, so it must hold the same
            // pendingLoad object the listener captured.
            client2.state = pendingLoad;
        }
    }

    @Override
    final void reset(String url) {
        // Unlike navigate, no completion commit is scheduled here; the new pending load just takes
        // over the state.
        if (ObjectUtils.notEqual(currentUrl, url)) {
            session.getPage().reset();
            client2.state = new PendingLoad2(client2, session);
        }
    }

    @Override
    final boolean shouldHandle(String str) {
        return session.getPage().shouldHandle(str);
    }

    @Override
    final PageHolder getSession() {
        return session;
    }
}
