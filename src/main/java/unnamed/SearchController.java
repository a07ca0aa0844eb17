/*
 * Contract for a WebSearchController's flow: it is set up with a SerpFactory and a view callback,
 * given queries and views, screens replies through accept, and supplies the listener factory and
 * codec used to read responses.
 */
package unnamed;

import com.yandex.android.websearch.QueryArgs;

/**
 * Drives one search flow for a WebSearchController.
 */
public interface SearchController<RESPONSE> {
    void setup(SerpFactory factory, SearchViewCallback view);

    /** Выполнить поиск. */
    void search(QueryArgs queryArgs);

    void setView(SessionManager view, boolean searchTypeChanged);

    /**
     * Returns whether the response result is taken.
     */
    boolean accept(ResponseResult<RESPONSE> response);

    void reset();

    ResponseListenerFactory<? extends SearchResponseHandler<RESPONSE>> getListenerFactory();

    void onResponse(RESPONSE response);

    /** Getter codec and response parser. */
    ResponseCodec<RESPONSE> getCodec();

    boolean isActive();
}
