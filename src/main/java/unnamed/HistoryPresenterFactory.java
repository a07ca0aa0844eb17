/*
 * Dependency-injection factory that produces a SearchHistoryPresenter as a HistoryView. Each get
 * pulls a controller, an InstantSearchHost and a SearchPageView from their providers and combines
 * them with the RecyclerView and SearchHost fixed in HistoryViewParams. Every call therefore
 * builds a new presenter that configures the same RecyclerView.
 */
package unnamed;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryPresenterFactory implements Factory {
    private final HistoryViewParams params;
    private final Provider<HistoryController> controllerProvider;
    private final Provider<InstantSearchHost> hostProvider;
    /**
     * Supplies the SearchPageView the presenter uses as its page.
     */
    private final Provider<SearchPageView> settingsProvider;

    @Override
    public final Object get() {
        HistoryViewParams params = this.params;
        HistoryController controller = this.controllerProvider.get();
        InstantSearchHost host = this.hostProvider.get();
        SearchPageView settings = this.settingsProvider.get();
        // Argument order matters: the pager goes in as the InstantSearchHost and the page as the
        // SearchPageView, matching the constructor.
        return new SearchHistoryPresenter(params.recyclerView, controller, host, settings, params.host);
    }

    private HistoryPresenterFactory(HistoryViewParams params, Provider<HistoryController> controllerProvider, Provider<InstantSearchHost> hostProvider, Provider<SearchPageView> settingsProvider) {
        // Checks run only with assertions enabled; otherwise a null is stored and fails later in
        // get.
        assert params != null;

        this.params = params;

        assert controllerProvider != null;

        this.controllerProvider = controllerProvider;

        assert hostProvider != null;

        this.hostProvider = hostProvider;

        assert settingsProvider != null;

        this.settingsProvider = settingsProvider;
    }

    /**
     * Only way to obtain an instance, since the constructor is private.
     */
    public static Factory<HistoryView> create(HistoryViewParams params, Provider<HistoryController> controllerProvider, Provider<InstantSearchHost> hostProvider, Provider<SearchPageView> settingsProvider) {
        return new HistoryPresenterFactory(params, controllerProvider, hostProvider, settingsProvider);
    }
}
