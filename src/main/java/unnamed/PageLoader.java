/*
 * Base of a page loader that hands its behaviour to a replaceable LoadState held in state. It
 * starts idle, and the states swap in their successors as requests are committed and placeholders
 * finish. Subclasses decide how pages are created, whether a request loads and whether an existing
 * page can be reused. getCurrentPage reads the state under lock.
 */
package unnamed;

import java.util.List;

public abstract class PageLoader<PAGE extends PageHolder, REQUEST extends PageRequest> {
    final Object lock;
    final LocalAppRequests requestCounter;
    LoadState state;
    final UrlStateChecker urlChecker;
    final PageList listeners;
    final AttachAwareWebView webHost;

    public PageLoader(AttachAwareWebView webHost,
                             List<? extends PageInterceptor<? super PAGE>> listeners) {
        this.requestCounter = new LocalAppRequests((byte) 0);
        this.urlChecker = new UrlStateChecker(this);
        this.lock = new Object();
        this.webHost = webHost;
        this.listeners = new PageList(this, listeners);
        this.state = new IdleLoadState(this, (byte) 0);
    }

    protected abstract PAGE createPage(REQUEST request);

    protected abstract boolean shouldLoad(REQUEST request);

    protected abstract boolean canReuse(REQUEST request, PAGE page);

    final PAGE getCurrentPage() {
        PAGE session;
        synchronized (this.lock) {
            // While the idle state is active, this throws IllegalStateException.
            session = (PAGE) this.state.getSession();
        }
        return session;
    }
}
