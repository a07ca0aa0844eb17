/*
 * Wires a per-screen component from the builder's module and parent component. The controller
 * factory is unscoped, so each get makes a fresh SearchControllerFactory that wraps a
 * WebSearchController in a MultipartSearchController using the parent's work executor. The session
 * factory and the page-view factory use ScopedProvider, so the first get builds the instance and
 * later calls return that same one. Module fields are read when a provider first builds its
 * object, not at construction. The scroll tracker and style registry come straight from the
 * module.
 */
package unnamed;

import com.yandex.android.websearch.ui.WebSearchController;

import dagger.internal.Factory;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * A search screen's content component: the results controllers of its search views (multipart
 * pages), the factory of their page views, the scroll tracker and the tabs style.
 */
public final class SearchUiComponentImpl implements ServiceComponent {
    private final SearchUiModule module;
    private final Provider<SearchControllerFactory> controllerFactory;
    private final Provider<SessionFactory> searchControllerFactory;
    private final Provider<SerpPageViewFactory> searchViewFactory;

    SearchUiComponentImpl(final SearchUiBuilder builder, final byte unused) {
        final SearchActivityComponent parent = builder.parentComponent;
        this.module = builder.searchUiModule;
        // This provider itself, not one factory, is passed to WebSearchControllerFactory, so every
        // get there yields a new SearchControllerFactory.
        this.controllerFactory = new Factory<SearchControllerFactory>() {
            @Override
            public SearchControllerFactory get() {
                return new SearchControllerFactory<SearchResult>() {
                    @Override
                    public SearchController<SearchResult> createController(WebSearchController<SearchResult> controller) {
                        return new MultipartSearchController(controller, parent.getWorkExecutor());
                    }
                };
            }
        };
        // The module's fields are read only on the first get; ScopedProvider returns that same
        // WebSearchControllerFactory afterwards.
        this.searchControllerFactory = ScopedProvider.create(new Factory<SessionFactory>() {
            @Override
            public SessionFactory get() {
                return new WebSearchControllerFactory(module.context, module.urlProvider, module.locationProvider,
                        new SearchViewFactory(), module.searchListener, module.clientParams, module.providerSource,
                        module.extraParams, controllerFactory);
            }
        });
        // The scroll tracker passed here is the same object getFlowTabScrollDispatcher returns, so
        // page views and the tabs header share it.
        this.searchViewFactory = ScopedProvider.create(new Factory<SerpPageViewFactory>() {
            @Override
            public SerpPageViewFactory get() {
                return new SearchViewFactoryImpl(module.context, module.sessionStorage, module.searchListener,
                        parent.getUrlPolicy(), parent.getEventBus(), parent.getSearchChromeClientFactory(),
                        module.scrollTracker);
            }
        });
    }

    public static SearchUiBuilder builder() {
        return new SearchUiBuilder((byte) 0);
    }

    @Override
    public ScrollTracker getFlowTabScrollDispatcher() {
        return module.scrollTracker;
    }

    @Override
    public SessionFactory getSearchControllerFactory() {
        return searchControllerFactory.get();
    }

    @Override
    public StyleRegistry getStyleProvider() {
        return module.styleRegistry;
    }

    @Override
    public SerpPageViewFactory getSearchViewFactory2() {
        return searchViewFactory.get();
    }
}
