/*
 * Most SearchController calls do nothing here, and accept and isActive always return false; the
 * real work lies in the listener factory. For each request it makes a fresh
 * MultipartResponseHandler, builds the request as SearchRequestType.MULTIPART and submits a
 * SearchTask to the work executor. The Context and app component are looked up from the wrapped
 * WebSearchController on each call rather than kept in fields.
 */
package unnamed;

import android.content.Context;

import com.yandex.android.websearch.QueryArgs;
import com.yandex.android.websearch.ui.WebSearchController;

/**
 * The results controller of the multipart search ("searchapp"): each request runs on the work
 * executor and its reply is parsed into pages as it streams; the pages adapter comes with the reply
 * (ControllerSession), so there is no page of its own to set up.
 */
public final class MultipartSearchController implements SearchController<SearchResult> {
    /**
     * Static, so every instance hands out the same codec from getCodec.
     */
    private static final ResponseCodec<SearchResult> CODEC = new SearchResultCodec();

    private final WebSearchController<SearchResult> controller;
    private final WorkExecutor workExecutor;

    private final ResponseListenerFactory<MultipartResponseHandler> listenerFactory =
            new ResponseListenerFactory<MultipartResponseHandler>() {
        @Override
        public MultipartResponseHandler getListener() {
            // The context is looked up on every call, so each new handler uses whatever context
            // the controller holds at that moment.
            final Context context = WebSearchController.getContext(controller);
            return new MultipartResponseHandler(controller, BaseContextHelper.getAppComponent(context).getHttpConfig());
        }

        @Override
        public SearchRequestBuilder createListener(SearchUrlProvider urlProvider, MultipartResponseHandler listener) {
            // Each request built here carries the handler passed in, normally the one getListener
            // produced, together with the MULTIPART type.
            return new SearchRequestBuilder(urlProvider, listener, SearchRequestType.MULTIPART);
        }

        @Override
        public void registerListener(WebSearchRequest request, MultipartResponseHandler listener, SuggestHint hint) {
            final Context context = WebSearchController.getContext(controller);
            // The SearchTask runs on workExecutor, not on the calling thread, and uses the app
            // component's call factory for its network call.
            workExecutor.submit(new SearchTask(context, BaseContextHelper.getAppComponent(context).getCallFactory(), request));
        }
    };

    public MultipartSearchController(WebSearchController<SearchResult> controller, WorkExecutor workExecutor) {
        this.controller = controller;
        this.workExecutor = workExecutor;
    }

    @Override
    public void setup(SerpFactory factory, SearchViewCallback view) {
    }

    @Override
    public void search(QueryArgs queryArgs) {
    }

    @Override
    public void setView(SessionManager view, boolean searchTypeChanged) {
    }

    /** A reply that came is shown as it is: nothing is still loading for this controller. */
    @Override
    public boolean accept(ResponseResult<SearchResult> response) {
        return false;
    }

    @Override
    public void reset() {
    }

    @Override
    public ResponseListenerFactory<MultipartResponseHandler> getListenerFactory() {
        return listenerFactory;
    }

    @Override
    public void onResponse(SearchResult response) {
    }

    @Override
    public ResponseCodec<SearchResult> getCodec() {
        return CODEC;
    }

    @Override
    public boolean isActive() {
        // Always false, so callers never see this controller as active.
        return false;
    }
}
