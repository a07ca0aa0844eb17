package unnamed;

import javax.inject.Provider;

/**
 * Builds a SearchHistoryPresenter from fixed view parameters plus controller, pager and page drawn
 * from providers on each get().
 */
public final class HistoryPresenterFactory implements cyl {
    private final HistoryViewParams params;
    private final Provider<HistoryController> controllerProvider;
    private final Provider<OmniboxControl> hostProvider;
    private final Provider<SearchPresenter> settingsProvider;

    @Override
    public final Object get() {
        HistoryViewParams params = this.params;
        HistoryController controller = this.controllerProvider.get();
        OmniboxControl host = this.hostProvider.get();
        SearchPresenter settings = this.settingsProvider.get();
        // Argument order matters: the pager goes in as the OmniboxControl and the page as the
        // SearchPresenter, matching the constructor.
        return new SearchHistoryPresenter(params.recyclerView, controller, host, settings, params.host);
    }

    /**
     * The asserts only check their arguments when assertions are enabled; otherwise nulls pass
     * through.
     */
    private HistoryPresenterFactory(HistoryViewParams params, Provider<HistoryController> controllerProvider, Provider<OmniboxControl> hostProvider, Provider<SearchPresenter> settingsProvider) {
        assert params != null;

        this.params = params;

        assert controllerProvider != null;

        this.controllerProvider = controllerProvider;

        assert hostProvider != null;

        this.hostProvider = hostProvider;

        assert settingsProvider != null;

        this.settingsProvider = settingsProvider;
    }

    public static cyl<HistoryView> create(HistoryViewParams params, Provider<HistoryController> controllerProvider, Provider<OmniboxControl> hostProvider, Provider<SearchPresenter> settingsProvider) {
        return new HistoryPresenterFactory(params, controllerProvider, hostProvider, settingsProvider);
    }
}
