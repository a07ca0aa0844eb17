package unnamed;

/**
 * Loads suggest results of type T for a query and delivers them through a callback.
 */
public interface SuggestLoader<T> {
    void clear();

    /**
     * Load suggest results for a query
     *
     * @param query    Suggest query
     * @param callback Suggest results callback
     */
    void load(String query, SuggestCallback<T> callback);

    void cancel();

}
