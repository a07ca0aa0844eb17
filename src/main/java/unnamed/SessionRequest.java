/*
 * Binds each page of a search reply to a page view, reusing the view the manager already keeps
 * under that page id or making a new one from the app's view factory. attachPage records the view
 * in the manager's map, gives it the manager's listener, loads the page with this request's ids
 * and parameters, and tracks it in urlSet and sessionSet. resolve wraps this object in a new
 * PagesAdapter.
 */
package unnamed;

import com.yandex.android.websearch.net.MetaInfo;
import com.yandex.android.websearch.net.MetaInfo$Page;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The result pages of one reply: each page is loaded into its view as its part arrives, and the
 * pages adapter made on resolve shows those views.
 */
final class SessionRequest implements SerpRequest {
    final SerpSessionManager factory;
    final UUID sessionId;
    final UUID requestId;
    final Map<String, String> requestParams;
    /** Page ids whose view was given the page. */
    final Set<String> urlSet = new HashSet<>();
    /** Views loaded with this request's headers and not yet bound by the adapter. */
    final Set<SerpPageView> sessionSet = new HashSet<>();

    SessionRequest(SerpSessionManager factory, UUID sessionId, UUID requestId, Map<String, String> requestParams) {
        this.factory = factory;
        this.sessionId = sessionId;
        this.requestId = requestId;
        this.requestParams = requestParams;
    }

    @Override
    public final void addPage(MetaInfo$Page page) {
        // Reuse keeps one view per page id in the manager's map; a new view is made only for an id
        // the map does not hold.
        SerpPageView view = factory.sessionsByKey.get(page.pageId);
        if (view == null) {
            view = AppDependencies.from(factory.context).getSearchViewFactory2().create(factory.handler, factory.sink);
        }
        attachPage(view, page, false);
    }

    final void attachPage(SerpPageView view, MetaInfo$Page page, boolean firstShow) {
        // Put even when the view was just found there, so a newly made view is registered under
        // its id.
        factory.sessionsByKey.put(page.pageId, view);
        view.setCustomizedHosts(factory.listener);
        // the page first, then the load of its content URL (setExtraHeaders loads what load set)
        view.load(requestId, sessionId, page, requestParams);
        view.setExtraHeaders(requestParams);
        urlSet.add(page.pageId);
        sessionSet.add(view);
        // addPage always passes false, so only other callers of attachPage make the view visible
        // here.
        if (firstShow) {
            view.setVisibleState(true);
        }
    }

    @Override
    public final SerpAdapter resolve(boolean valid, MetaInfo metaInfo) {
        // A new adapter on each call; valid and metaInfo are passed through unchanged.
        return new PagesAdapter(this, valid, metaInfo);
    }
}
