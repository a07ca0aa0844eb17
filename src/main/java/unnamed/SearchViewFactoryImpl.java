/*
 * Builds page views in two ways. One wraps a SerpContainerView around the UI of a lifecycle taken
 * from the search handle, starting a lifecycle when none is active. The other creates a
 * SearchWebView with a new chrome client for the given sink, plus the factory's settings, stats
 * listener, URL policy, event bus and scroll tracker. All collaborators come in through the
 * constructor.
 */
package unnamed;

import android.content.Context;

import com.yandex.android.websearch.ui.web.SearchWebView;

import de.greenrobot.event.EventBus;

public final class SearchViewFactoryImpl implements SerpPageViewFactory {
    private final SearchChromeClientFactory chromeClientFactory;
    private final Context context;
    private final EventBus eventBus;
    private final SearchEventListener statsReporter;
    private final SessionStorage searchSettings;
    private final ScrollTracker scrollDetector;
    private final UrlPolicy urlPolicy;

    @Override
    public final SerpPageView create(SearchHandle handle, CombinedHandler handler, AnalyticsSink sink) {
        SerpContainerView container = new SerpContainerView(this.context);
        // The handle's active lifecycle is reused; only when it is null is a new one started with
        // this handler, bus, sink and scroll tracker.
        LifecycleHost host = handle.getActiveLifecycle();
        if (host == null) {
            host = handle.startLifecycle(handler, this.eventBus, sink, this.scrollDetector);
        }
        // attachView receives the container itself, and its result becomes the container's client
        // UI.
        container.setClientUi(host.attachView(container));
        return container;
    }

    @Override
    public final SerpPageView create(CombinedHandler handler, final AnalyticsSink sink) {
        SearchChromeClient client = this.chromeClientFactory.create(sink);
        return new SearchWebView(this.context, this.searchSettings, this.statsReporter, handler, client, this.urlPolicy, this.eventBus, this.scrollDetector);
    }

    public SearchViewFactoryImpl(Context context, SessionStorage searchSettings,
                                        SearchEventListener statsReporter, UrlPolicy urlPolicy, EventBus eventBus,
                                        SearchChromeClientFactory chromeClientFactory,
                                        ScrollTracker scrollDetector) {
        this.context = context;
        this.searchSettings = searchSettings;
        this.statsReporter = statsReporter;
        this.eventBus = eventBus;
        this.urlPolicy = urlPolicy;
        this.chromeClientFactory = chromeClientFactory;
        this.scrollDetector = scrollDetector;
    }
}
