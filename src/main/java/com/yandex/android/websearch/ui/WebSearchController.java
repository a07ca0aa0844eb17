/*
 * Runs one web search session: it decides when a query needs a new request, builds that request,
 * tracks it as the live QuerySession, and shows stored replies through the view. startQuery and
 * setOwnerTag go through startSearch. That method fills a request builder with the query, network
 * type, location, identity, id parameters and extra headers, then replaces any live request.
 * Collaborators read and set the live request and the stored ResponseResult through the static
 * accessors, and call handleResponse so processResponse shows the reply. The SearchController made
 * in the constructor supplies the codec and listener factory and is told of each search, view and
 * reply. saveState and restoreState carry the Input and the parcelled reply with its params across
 * recreation.
 */
package com.yandex.android.websearch.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.yandex.android.websearch.QueryArgs;
import com.yandex.android.websearch.net.MetaInfo;
import com.yandex.android.websearch.net.SearchResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.inject.Provider;

import ru.yandex.common.location.LocationProvider;
import ru.yandex.se.log.NetworkConnectionType;

import unnamed.ControllerSession;
import unnamed.CollectionUtils;
import unnamed.ClientParams;
import unnamed.Feature;
import unnamed.NetworkTypeDetector;
import unnamed.ProviderSource;
import unnamed.QuerySession;
import unnamed.ResponseCodec;
import unnamed.SearchResponseHandler;
import unnamed.ResponseHeaders;
import unnamed.ResponseListenerFactory;
import unnamed.ResponseResult;
import unnamed.ResultProvider;
import unnamed.SearchController;
import unnamed.SearchControllerFactory;
import unnamed.SearchEventListener;
import unnamed.SearchRequestBuilder;
import unnamed.SearchSession;
import unnamed.SearchUrlProvider;
import unnamed.SearchViewCallback;
import unnamed.SerpFactory;
import unnamed.SessionManager;
import unnamed.SerpAdapter;
import unnamed.SuggestHint;
import unnamed.WebSearchRequest;
import unnamed.SearchRequestEvent;

public final class WebSearchController<RESP> implements SearchSession {

    private final SearchEventListener statistics;
    private final SearchViewCallback view;
    final Context context;
    private final SearchUrlProvider requestConfig;
    private final ClientParams sessionInfo;
    private final ProviderSource requestIdGenerator;
    private final Provider<Map<String, String>> extraHeadersProvider;
    private final SerpFactory responseFactory;
    private final LocationProvider locationProvider;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the controller;
     * other classes reach it through getHandler.
     */
    final Handler handler = new Handler();
    /**
     * Latest query with its previous page and request ids. startQuery replaces it even when no
     * search starts, and updateQuery replaces it when a reply or URL carries other text.
     */
    private Input input = null;
    /**
     * Non-null only while a request is live; cancel, a newer search or clearActiveRequest drops
     * it.
     */
    private QuerySession activeRequest = null;
    /**
     * Last reply with its params and adapter resolver; outside code sets it through setResponse,
     * and restoreState sets it from saved state.
     */
    private ResponseResult<RESP> response = null;
    /**
     * Result listener handed to each SessionManager that a restored reply creates.
     */
    private Feature listener = null;

    private final ResponseCodec<RESP> responseParser;
    final SearchController<RESP> stateHandler;

    public WebSearchController(
            Context context,
            SearchViewCallback view,
            SearchUrlProvider requestConfig,
            LocationProvider locationProvider,
            SerpFactory responseFactory,
            SearchEventListener statistics,
            ClientParams sessionInfo,
            ProviderSource requestIdGenerator,
            Provider<Map<String, String>> extraHeadersProvider,
            SearchControllerFactory<RESP> controllerFactory) {

        this.context = context;
        this.requestConfig = requestConfig;
        this.responseFactory = responseFactory;
        this.view = view;
        this.statistics = statistics;
        this.locationProvider = locationProvider;
        this.sessionInfo = sessionInfo;
        this.requestIdGenerator = requestIdGenerator;
        this.extraHeadersProvider = extraHeadersProvider;
        // The codec comes from the controller, so the controller must be created before
        // responseParser is assigned.
        this.stateHandler = controllerFactory.createController(this);
        this.responseParser = this.stateHandler.getCodec();
    }

    @Override
    public final void startQuery(QueryArgs query, String prevPageId, String prevRequestId, boolean fromSearch) {
        Input newInput = new Input(query, prevRequestId, prevPageId);
        // A search starts only for non-empty text, and then only if no request is live, there is
        // no earlier input, or the text changed. For example, "cats" while a "cats" request is
        // live sends nothing, but "cats" after that request was cleared searches again.
        if (!TextUtils.isEmpty(query.query)) {
            if (activeRequest == null || input == null || !query.query.equals(input.query.query)) {
                startSearch(newInput, fromSearch, null);
            }
        }

        // Set even when no search was sent, so an empty query still replaces the stored input.
        this.input = newInput;
    }

    @Override
    public final void cancel() {
        // The controller is reset even when nothing is live; only a live request is logged as a
        // user cancel and closed.
        stateHandler.reset();
        if (activeRequest != null) {
            statistics.onRequestEvent(activeRequest.queryId, SearchRequestEvent.USER_CANCELLED);
            activeRequest.close();
            activeRequest = null;
        }
    }

    @Override
    public final String getQueryId() {
        // Returns the query text, not an id; null before the first startQuery.
        return input != null? input.query.query : null;
    }

    @Override
    public final UUID getSessionUuid() {
        // The session id is read from the stored reply, so it is null until a reply is stored or
        // restored.
        return response != null? responseParser.getRequestId(response.response) : null;
    }

    @Override
    public final void setCurrentUrl(String url) {
        // The URL is taken as the new query text whenever it differs from the current one.
        updateQuery(url);
    }

    @Override
    public final void setOwnerTag(SuggestHint tag) {
        // Reruns the last input with the hint only when nothing is live and there is no stored
        // reply or it is valid; the statistics flag is false.
        if (input != null && activeRequest == null
                &&  (response == null || responseParser.isValid(response.response))) {
            startSearch(input, false, tag);
        }
    }

    @Override
    public final Parcelable saveState() {
        RESP response = this.response == null? null : this.response.response;
        Map<String, String> params = this.response == null? null : this.response.params;
        // With no stored reply, the codec's toParcelable receives null and params is null.
        return new State(input, responseParser.toParcelable(response), params);
    }

    @Override
    public final void restoreState(Parcelable state_) {
        // Throws ClassCastException if the parcelable did not come from saveState.
        final State state = (State) state_;

        input = state.input;

        RESP response = null;
        // A saved reply that the codec cannot cast is treated as no reply.
        try {
            response = responseParser.fromParcelable(state.response);
        } catch (ClassCastException ignored) {}

        if (response == null) {
            this.response = null;
        } else {
            final RESP finalResponse = response;
            // Resolution is deferred until resolveAdapter calls it, and each call builds a fresh
            // SessionManager, marked with true for setView where startSearch passes false.
            ResultProvider resolver = new ResultProvider() {
                @Override
                public SerpAdapter resolve(
                        boolean valid,
                        MetaInfo meta) {

                    SessionManager sessionManager = responseFactory.createSession(
                            context, view.getJavaScriptApiDelegate(), view.getWebChromeClientHost());
                    stateHandler.setView(sessionManager, true);
                    // The listener field is read when resolve runs, so a setResultListener call
                    // made after restoring still applies.
                    sessionManager.setListener(listener);
                    // The restored reply's id keys its pages' stored parts; no request is live.
                    return sessionManager.createRequest(
                            meta,
                            responseParser.getRequestId(finalResponse),
                            null,
                            state.params).
                            resolve(valid, meta);

                }
            };
            this.response = new ResponseResult<RESP>(
                    responseParser, response, state.params, resolver);
        }
        // The controller is told of the restored reply even when it is null.
        stateHandler.onResponse(response);
        if (this.response != null) {
            // A null request id makes processResponse skip suggest statistics for a restored
            // reply.
            processResponse(null);
        }
    }

    @Override
    public final boolean isDeferred(String query) {
        // TextUtils.equals treats two nulls as equal, so a stored input with null text matches a
        // null query.
        return input != null && TextUtils.equals(input.query.query, query);
    }

    @Override
    public final boolean isPinned(String query) {
        // True for the current query while isLoading reports loading; isFlagSet is its complement
        // for the same query.
        return isDeferred(query) && isLoading();
    }

    @Override
    public final boolean isFlagSet(String query) {
        return isDeferred(query) && !isLoading();
    }

    /**
     * A live request always counts as loading. With none live, a valid stored reply defers to
     * stateHandler.accept, and a missing or invalid reply counts as not loading.
     */
    private boolean isLoading() {
        if (activeRequest != null) {
            return true;
        } else if (response != null && responseParser.isValid(response.response)) {
            return stateHandler.accept(response);
        }

        return false;
    }

    private void startSearch(Input input, boolean stats, SuggestHint owner) {
        ResponseListenerFactory<? extends SearchResponseHandler<RESP>> listenerFactory =
                stateHandler.getListenerFactory();

        view.onFinished();

        SearchResponseHandler<RESP> responseListener = listenerFactory.getListener();
        // The raw cast lets createListener take the URL provider together with the typed listener.
        SearchRequestBuilder requestBuilder = ((ResponseListenerFactory) listenerFactory).createListener(
                requestConfig, responseListener);
        requestBuilder.putParam("text", input.query.query);
        requestBuilder.putParam("query_source", input.query.source.toString());

        NetworkConnectionType networkType = NetworkTypeDetector.detectNetworkType(context);
        String mobileConnectionType;
        // Maps the detected network to the mobile-connection-type value: WIFI gives "2", MOBILE
        // "3", MOBILE2G "4", MOBILE3G "5", MOBILE4G "6", and any other type "0". A 3G connection
        // therefore sends mobile-connection-type=5.
        switch (networkType) {
            case WIFI:
                mobileConnectionType = "2";
                break;
            case MOBILE:
                mobileConnectionType = "3";
                break;
            case MOBILE2G:
                mobileConnectionType = "4";
                break;
            case MOBILE3G:
                mobileConnectionType = "5";
                break;
            case MOBILE4G:
                mobileConnectionType = "6";
                break;
            default:
                mobileConnectionType = "0";
                break;
        }

        requestBuilder.putParam("mobile-connection-type", mobileConnectionType);

        requestBuilder.locationProvider = locationProvider;
        requestBuilder.identityProvider = sessionInfo;
        requestBuilder.putAllParams(requestIdGenerator.get());

        Map<String, String> extraHeaders = extraHeadersProvider.get();
        // Extra headers go into the request parameters here and into the page headers below.
        if (CollectionUtils.isNotEmpty(extraHeaders)) {
            requestBuilder.putAllParams(extraHeaders);
        }

        if (input.prevPageId != null) {
            requestBuilder.setPrevPageId(input.prevPageId);
        }
        if (input.prevRequestId != null) {
            requestBuilder.setPrevRequestId(input.prevRequestId);
        }
        if (input.query.params != null && input.query.params.size() != 0) {
            requestBuilder.putAllParams(input.query.params);
        }
        // The platform is set from the app version reported by the URL provider.
        requestBuilder.setPlatform(requestConfig.getAppVersion());

        // 'about' to send search request
        stateHandler.search(input.query);
        // Serialized extras, when present, go out as the X-Yandex-Flags header, and the header
        // container is created only on first use.
        String headers = input.query.serializeExtras();
        if (headers != null) {
            if (requestBuilder.headers == null) {
                requestBuilder.headers = new ResponseHeaders();
            }
            requestBuilder.headers.addHeader("X-Yandex-Flags", headers);
        }
        WebSearchRequest request = (WebSearchRequest) requestBuilder.build();
        // The results pages get the flags and the extra headers (the install referrer) with their requests.
        Map<String, String> pageHeaders = new HashMap<>(createFlagsHeader(headers));
        if (CollectionUtils.isNotEmpty(extraHeaders)) {
            pageHeaders.putAll(extraHeaders);
        }

        // Statistics learn of the start before the previous request is closed.
        statistics.onStart(request.requestId, input.query.query, input.query.source, stateHandler.isActive());
        ((ResponseListenerFactory) listenerFactory).registerListener(request, responseListener, owner);
        // The earlier live request is logged as a user cancel and closed only after the new
        // listener is registered, then its reference is replaced.
        if (activeRequest != null) {
            statistics.onRequestEvent(activeRequest.queryId, SearchRequestEvent.USER_CANCELLED);
            activeRequest.close();
        }

        activeRequest = new QuerySession(
                this, request.requestId, pageHeaders, responseListener, stats);
        // Links the listener to its session so replies can be matched to the request that produced
        // them.
        responseListener.session = activeRequest;

        // The reply's parts are stored under the request's page id (the parser's session id), which
        // the page views look them up by; the request id keys the page statistics.
        ControllerSession sessionState =  new ControllerSession(
                this, request.pageId, request.requestId, pageHeaders);
        activeRequest.query = sessionState;
        stateHandler.setView(sessionState.searchView, false);
    }

    @Override
    public final void reset() {
        // Hands the page factory and view to the controller so it can set up its views.
        stateHandler.setup(responseFactory, view);
    }

    @SuppressWarnings("ConstantConditions")
    private void processResponse(final UUID requestId) {
        // Callers must store a reply with setResponse or restoreState first.
        if (response == null) {
            throw new IllegalStateException("Search response can't be null when this method was called");
        }

        RESP response = this.response.response;

        MetaInfo info = responseParser.getMetaInfo(response);
        if (info == null) {
            // With no meta info only progress is reported, and no adapter is resolved.
            view.onProgress(2);
        } else {
            if (info.queryInfo != null) {
                // Query text from the reply's meta info may replace the stored input's text.
                updateQuery(info.queryInfo.query);
            }

            // statistics
            if (requestId != null && !CollectionUtils.isEmpty(info.suggests)) {
                statistics.onQuery(requestId, info.suggests.get(0));
            }

            SerpAdapter result = resolveAdapter();
            view.onResult(info, result, requestId);
        }
    }

    private SerpAdapter resolveAdapter() {
        ResponseResult<RESP> result = response;
        // The stored result's own codec supplies validity and meta info, which the resolver
        // receives.
        return result.resolver.resolve(
                result.codec.isValid(result.response),
                result.codec.getMetaInfo(result.response));
    }

    private void updateQuery(String query) {
        // Does nothing without input or when the text is unchanged; otherwise it copies the query
        // with the new text and keeps both previous ids. "cat" becoming "cats" yields a new Input
        // with the same ids.
        if (input != null && !TextUtils.equals(input.query.query, query)) {
            Input oldInput = input;
            QueryArgs newQuery = oldInput.query.copyWithQuery(query);
            input = new Input(newQuery, oldInput.prevRequestId, oldInput.prevPageId);
        }
    }

    @Override
    public final void setResultListener(Feature listener) {
        this.listener = listener;
    }

    @Override
    public final String getCurrentUrl() {
        // Null unless a valid reply is stored.
        if (response != null && responseParser.isValid(response.response)) {
            return responseParser.getMetaInfo(response.response).currentUrl;
        }
        return null;
    }

    /**
     * Static accessors let collaborating classes read and change this controller's private state.
     */
    public static Handler getHandler(WebSearchController<?> controller) {
        return controller.handler;
    }

    public static QuerySession getActiveRequest(WebSearchController<?> controller) {
        return controller.activeRequest;
    }

    /**
     * Unlike cancel, this drops the reference without logging or closing the request.
     */
    public static void clearActiveRequest(WebSearchController<?> controller) {
        controller.activeRequest = null;
    }

    public static <R> ResponseCodec<R> getResponseParser(WebSearchController<R> controller) {
        return controller.responseParser;
    }

    public static <R> ResponseResult<R> getResponse(WebSearchController<R> controller) {
        return controller.response;
    }

    public static <R> void setResponse(WebSearchController<R> controller, ResponseResult<R> response) {
        controller.response = response;
    }

    public static void handleResponse(WebSearchController<?> controller, UUID requestId) {
        controller.processResponse(requestId);
    }

    public static SearchViewCallback getView(WebSearchController<?> controller) {
        return controller.view;
    }

    public static SerpFactory getResponseFactory(WebSearchController<?> controller) {
        return controller.responseFactory;
    }

    public static Context getContext(WebSearchController<?> controller) {
        return controller.context;
    }

    public static Feature getListener(WebSearchController<?> controller) {
        return controller.listener;
    }

    /**
     * Immutable query plus previous request and page ids, parcelled as part of State.
     */
    public static final class Input implements Parcelable {

        public static final Creator<Input> CREATOR = new Creator<Input>() {
            @Override
            public Input createFromParcel(Parcel in) {
                return new Input(in);
            }

            @Override
            public Input[] newArray(int size) {
                return new Input[size];
            }
        };

        public final QueryArgs query;
        public final String prevRequestId;
        public final String prevPageId;

        Input(QueryArgs query, String prevRequestId, String prevPageId) {
            this.query = query;
            this.prevRequestId = prevRequestId;
            this.prevPageId = prevPageId;
        }

        private Input(Parcel in) {
            // Read order must match writeToParcel: query, request id, then page id.
            query = in.readParcelable(QueryArgs.class.getClassLoader());
            prevRequestId = in.readString();
            prevPageId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(query, flags);
            dest.writeString(prevRequestId);
            dest.writeString(prevPageId);
        }
    }

    /**
     * Saved session: input, the codec's parcelable reply and the reply's params, any of which may
     * be null.
     */
    public static class State implements Parcelable {

        public static final Creator<State> CREATOR = new Creator<State>() {
            @Override
            public State createFromParcel(Parcel in) {
                return new State(in);
            }

            @Override
            public State[] newArray(int size) {
                return new State[size];
            }
        };

        final Input input;

        final Parcelable response;

        final Map<String, String> params;

        /**
         * Takes a raw Map; the params are stored unchecked as String to String.
         */
        State(Input input, Parcelable response, Map params) {
            this.input = input;
            this.response = response;
            this.params = params;
        }

        State(Parcel in) {
            this.input = in.readParcelable(Input.class.getClassLoader());
            // The reply is read with the SearchResponse class loader, and the codec later converts
            // it back.
            this.response = in.readParcelable(SearchResponse.class.getClassLoader());
            this.params = in.readHashMap(Map.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(input, flags);
            dest.writeParcelable(response, flags);
            dest.writeMap(params);
        }
    }

    /**
     * Returns an immutable single-entry map, so callers copy it before adding entries, as
     * startSearch does.
     */
    public static Map<String, String> createFlagsHeader(String headers) {
        return Collections.singletonMap("X-Yandex-Flags", headers);
    }
}
