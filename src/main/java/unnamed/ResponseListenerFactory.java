package unnamed;

/**
 * Supplies listeners for search requests and registers them with a request.
 */
public interface ResponseListenerFactory<LISTENER> {

    /** @return Listener instance. */
    LISTENER getListener();

    /**
     * @param listener listener for the request
     * @return request builder for the given listener
     */
    SearchRequestBuilder createListener(SearchUrlProvider queryBuilder, LISTENER listener);

    /**
     * Register listener
     * @param request Actual request.
     */
    void registerListener(WebSearchRequest request, LISTENER listener, SuggestHint response);
}
