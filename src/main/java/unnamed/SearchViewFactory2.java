package unnamed;

/**
 * Builds search views, with or without an existing search handle.
 */
public interface SearchViewFactory2 {
    SearchView2 create(CombinedHandler handler, AnalyticsSink sink);

    SearchView2 create(SearchHandle handler,
                              CombinedHandler providers, AnalyticsSink sink);
}
