/*
 * Implements SearchController for AJAX-type searches that load into a shared search page. Its
 * listener factory builds AJAX request builders and creates one AjaxState per request. It then
 * submits an AjaxLoadTask for that request to the work executor. loadResponse takes an
 * AjaxResponse and sends its URI to the page. Static accessors expose the provider's context,
 * handler, page and controller to other classes.
 */
package com.yandex.android.websearch.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.android.websearch.QueryArgs;
import com.yandex.android.websearch.net.MetaInfo;

import java.util.UUID;

import unnamed.AjaxLoadTask;
import unnamed.AjaxState;
import unnamed.SuggestHint;
import unnamed.SearchRequestType;
import unnamed.ResponseCodec;
import unnamed.ResponseListenerFactory;
import unnamed.SearchComponentSource;
import unnamed.SearchController;
import unnamed.SearchHandle;
import unnamed.SearchRequest;
import unnamed.SearchRequestBuilder;
import unnamed.SearchResult;
import unnamed.SearchUrlProvider;
import unnamed.SearchViewCallback;
import unnamed.SerpFactory;
import unnamed.SessionManager;
import unnamed.WorkExecutor;

public final class AjaxSearchProvider implements SearchController {
    /**
     * A single codec shared by all providers; AjaxResponseCodec also passes it into every
     * ResponseResult it creates.
     */
    static final ResponseCodec<AjaxResponse> responseFactory = new AjaxResponseCodec();
    private final WebSearchController<AjaxResponse> controller;
    private final Context context;
    private final Handler handler;
    private final SearchHandle page;
    private final ResponseListenerFactory<AjaxState> stateFactory = new ResponseListenerFactory<AjaxState>() {
        // The payload is ignored, the second builder argument is null, and every request is typed
        // AJAX.
        @Override
        public final SearchRequestBuilder createRequestBuilder(SearchUrlProvider url, Object payload) {
            return new SearchRequestBuilder(url, null, SearchRequestType.AJAX);
        }

        @Override
        public final AjaxState getListener() {
            // Creates a fresh state on each call, bound to this provider.
            return new AjaxState(AjaxSearchProvider.this);
        }

        @Override
        public final void registerListener(SearchRequest request, AjaxState listener, SuggestHint payload) {
            // The request is stored on the state before the load task is submitted.
            final AjaxState state = listener;
            state.request = request;
            // resultSink is read here at call time, after the constructor has assigned it, even
            // though this field's initializer runs first.
            AjaxSearchProvider.this.resultSink.submit(new AjaxLoadTask(AjaxSearchProvider.this, request, state, payload));
        }
    };
    final WorkExecutor resultSink;

    /**
     * Parcelable result of an AJAX load: the page URI plus meta info and request id, parcelled in
     * that order.
     */
    public static class AjaxResponse implements Parcelable {
        public static final Creator<AjaxResponse> CREATOR = new AjaxResponseCreator();
        final MetaInfo metaInfo;
        final UUID requestId;
        final Uri uri;

        public AjaxResponse(Uri uri, MetaInfo metaInfo, UUID requestId) {
            this.uri = uri;
            this.metaInfo = metaInfo;
            this.requestId = requestId;
        }

        /**
         * Must read in the order writeToParcel writes: uri, metaInfo, then the request id as a
         * UUID string.
         */
        protected AjaxResponse(Parcel in) {
            this.uri = (Uri) in.readParcelable(MetaInfo.class.getClassLoader());
            this.metaInfo = (MetaInfo) in.readParcelable(MetaInfo.class.getClassLoader());
            this.requestId = UUID.fromString(in.readString());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeParcelable(this.uri, 0);
            parcel.writeParcelable(this.metaInfo, 0);
            parcel.writeString(this.requestId.toString());
        }
    }

    /**
     * These static accessors give code outside this class read access to the private fields.
     */
    public static Context getContext(AjaxSearchProvider provider) {
        return provider.context;
    }

    public static SearchHandle getPage(AjaxSearchProvider provider) {
        return provider.page;
    }

    public static Handler getHandler(AjaxSearchProvider provider) {
        return provider.handler;
    }

    public static WebSearchController getController(AjaxSearchProvider provider) {
        return provider.controller;
    }

    /**
     * A null response is ignored. Otherwise only the URI is passed to the page, and the other
     * search arguments are left null.
     */
    @Override
    public final void loadResponse(Object o) {
        AjaxResponse ajaxResponse = (AjaxResponse) o;
        if (ajaxResponse != null) {
            this.page.search(ajaxResponse.uri, null, null, null);
        }
    }

    /**
     * Context and handler are taken from the controller's fields, and the page handle comes from
     * the search component.
     */
    public AjaxSearchProvider(WebSearchController<AjaxResponse> controller, SearchComponentSource searchComponentSource, WorkExecutor resultSink) {
        this.context = controller.context;
        this.handler = controller.handler;
        this.controller = controller;
        this.resultSink = resultSink;
        this.page = searchComponentSource.getSearchComponent().getSearchHandle();
    }

    @Override
    public final ResponseCodec<AjaxResponse> getCodec() {
        return responseFactory;
    }

    @Override
    public final void reset() {
        // Reset resumes the shared page rather than clearing any state held here.
        this.page.resume();
    }

    @Override
    public final boolean accept(SearchResult result) {
        // Every result is accepted.
        return true;
    }

    @Override
    public final void setView(SessionManager controller, boolean requestFocus) {
        // Registers the page under the "serp" vertical; requestFocus is not used.
        controller.setVertical("serp", this.page);
    }

    @Override
    public final ResponseListenerFactory<AjaxState> getListenerFactory() {
        return this.stateFactory;
    }

    @Override
    public final void setup(SerpFactory builder, SearchViewCallback args) {
        // Builds an adapter from this provider's context and page plus the callback's JavaScript
        // API delegate and web chrome client host. It then hands the adapter back to the same
        // callback.
        args.onAdapterReady(builder.createAdapter(this.context, this.page, args.getJavaScriptApiDelegate(), args.getWebChromeClientHost()));
    }

    @Override
    public final void search(QueryArgs input) {
    }

    @Override
    public final boolean isActive() {
        // Always reports active.
        return true;
    }
}
