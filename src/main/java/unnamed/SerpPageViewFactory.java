/*
 * SearchUiComponentImpl provides one scoped implementation, SearchViewFactoryImpl, so its callers
 * share one factory.
 */
package unnamed;

/**
 * Builds search views, with or without an existing search handle.
 */
public interface SerpPageViewFactory {
    SerpPageView create(CombinedHandler handler, AnalyticsSink sink);

    SerpPageView create(SearchHandle handler,
                              CombinedHandler providers, AnalyticsSink sink);
}
