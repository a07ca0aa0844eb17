/*
 * Turns a NetworkRequest into a cancellable RequestCall that runs synchronously on the caller's
 * thread over an OkHttp client. On execute, the request is prepared, and an HTTP request is built
 * from the prepared URI and headers, a User-Agent and any stored cookie, plus a POST body when the
 * prepared request has one. The response stream and its headers are then handed to the prepared
 * parser. Subclasses observe progress through onStart, onResponse and onError. Connect and read
 * timeouts live on the one shared client and are reset whenever the active network type differs
 * from the last type seen in config, which every call from this executor shares.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

public abstract class AbstractRequestExecutor implements CallFactory {

    /**
     * Used to prepare each request and to read the active network info when choosing timeouts.
     */
    final Context context;

    /**
     * Shared by every call from this executor, so a timeout change made by one call applies to all
     * calls, including ones already running.
     */
    final OkHttpClient httpClient;

    final CookieStore cookieStore;

    final UserAgentProvider userAgentProvider;

    /**
     * Last network type used to set timeouts, compared by reference; it starts null, so the first
     * call that sees a non-null type sets them.
     */
    NetworkType config;

    public AbstractRequestExecutor(Context context, OkHttpClient client, CookieStore cookieStore, UserAgentProvider userAgentProvider) {
        this(context, client, cookieStore, userAgentProvider, (byte) 0);
    }

    protected AbstractRequestExecutor(Context context, OkHttpClient client, CookieStore cookieStore, UserAgentProvider userAgentProvider, byte ignored) {
        this.context = context;
        this.cookieStore = cookieStore;
        this.userAgentProvider = userAgentProvider;
        Collection<Interceptor> networkInterceptors = null;
        Collection<Interceptor> interceptors = null;
        if (CollectionUtils.isNotEmpty(networkInterceptors) || CollectionUtils.isNotEmpty(interceptors)) {
            client = client.clone();
            if (CollectionUtils.isNotEmpty(networkInterceptors)) {
                for (Interceptor interceptor : networkInterceptors) {
                    client.networkInterceptors().add(interceptor);
                }
            }
            if (CollectionUtils.isNotEmpty(interceptors)) {
                for (Interceptor interceptor : interceptors) {
                    client.interceptors().add(interceptor);
                }
            }
        }
        httpClient = client;
    }

    /**
     * Called after the stat event is logged and before timeouts are checked and the HTTP call is
     * made; the id may be null.
     */
    protected abstract void onStart(UUID requestId);

    /**
     * Called as soon as the HTTP call returns, for any status code, before the body is read.
     */
    protected abstract void onResponse(UUID requestId);

    /**
     * Called when the prepared request has no URI, before returning null.
     */
    protected abstract void onError(UUID requestId);

    @Override
    public final <RESP extends Params> RequestCall<RESP> createCall(final NetworkRequest<RESP> request) {
        return new RequestCall<RESP>() {
            // Set just before sending and cleared in finally, so cancel only reaches an HTTP call
            // that is in flight.
            private volatile Call call;
            // Sticky flag: once cancel has run, an execute that reaches the check after newCall
            // returns null without sending.
            private volatile boolean canceled = false;

            @Override
            public final RESP execute() throws IOException {
                return doExecute();
            }

            // Returns null rather than throwing when preparation yields nothing or is interrupted,
            // there is no URI, the thread is interrupted, the call was canceled, the response has
            // no body, or there is no parser; transport and parse failures are thrown as
            // IOException.
            private RESP doExecute() throws IOException {
                RESP response = null;
                // May be null, as BaseNetworkRequest returns null; the callbacks then get a null id.
                UUID requestId = request.getRequestId();
                PreparedRequest<RESP> searchRequest;
                try {
                    searchRequest = request.prepare(context);
                    if (searchRequest == null) {
                        return null;
                    }
                } catch (InterruptedException e) {
                    new StringBuilder("Interrupted ").append(request);
                    return null;
                }
                final Uri requestUri = searchRequest.getUri();
                if (requestUri == null) {
                    onError(requestId);
                    new StringBuilder("Request url is empty for ").append(request);
                    return null;
                }
                ResponseParser<RESP> responseParser;
                InputStream in = null;
                try {
                    final Request.Builder httpRequest = new Request.Builder();
                    httpRequest.url(requestUri.toString());
                    HeaderMap rh = searchRequest.getHeaders();
                    if (rh != null) {
                        // Each value of a multi-valued header is added separately, so repeated
                        // header names are all sent.
                        for (String name : rh.getHeaderNames()) {
                            Iterator<String> valuesIterator = rh.getHeaderValues(name).iterator();
                            while (valuesIterator.hasNext()) {
                                String value = valuesIterator.next();
                                httpRequest.addHeader(name, value);
                                new StringBuilder("Header - ").append(name).append(": ").append(value);
                            }
                        }
                    }
                    // addHeader appends, so a User-Agent among the prepared headers is sent
                    // alongside this one rather than replaced.
                    httpRequest.addHeader("User-Agent", userAgentProvider.getUserAgent());
                    // A Cookie header is sent only when the store returns a non-empty string for
                    // this exact URI.
                    String cookie = cookieStore.getCookie2(requestUri);
                    if (!TextUtils.isEmpty(cookie)) {
                        httpRequest.addHeader("Cookie", cookie);
                    }
                    // Thread.interrupted clears the interrupt flag while testing it; the check
                    // sits before any network work.
                    if (Thread.interrupted()) {
                        return null;
                    }
                    RequestPayload body = searchRequest.getBody();
                    if (body != null) {
                        // Setting a body makes this a POST; without one the builder keeps its
                        // default GET.
                        httpRequest.post(new PayloadRequestBody(body));
                        // The payload is only rendered when that tag is loggable at INFO.
                        if (LogConfig.isLoggingEnabled() && Log.isLoggable("[Y:AbsRequestExecutor]", Log.INFO)) {
                            new StringBuilder("HTTP POST: ").append(requestUri);
                            StringBuilder payload = new StringBuilder(0);
                            // buildUpon yields a copy, so adding the payload's query parameters
                            // for the log leaves requestUri unchanged.
                            Uri.Builder url = requestUri.buildUpon();
                            body.addQueryParameters(url, payload);
                            new StringBuilder("HTTP POST payload")
                                    .append(payload.length() == 0 ? "" : " " + payload + ",")
                                    .append(" as url: ").append(url);
                        }
                    } else {
                        new StringBuilder("HTTP GET: ").append(requestUri);
                    }
                    // The stat event is sent before onStart and only when the request has a name.
                    String requestType = request.getName();
                    if (requestType != null) {
                        Map<String, Object> event = new ArrayMap<>(1);
                        event.put("request_type", requestType);
                        LoggerRegistry.getStatLogger().logStringWithParams("network_request", event);
                    }
                    onStart(requestId);
                    // Timeouts follow the type of the currently active network
                    NetworkType activeNetworkType = NetworkUtils.getNetworkType(NetworkUtils.getActiveNetworkInfo(context));
                    // Timeouts are only rewritten when the network type changes, so consecutive
                    // calls on the same network keep the client's current settings.
                    if (activeNetworkType != config) {
                        config = activeNetworkType;
                        long timeoutSeconds = NetworkUtils.getTimeoutSeconds(config);
                        httpClient.setConnectTimeout(timeoutSeconds, TimeUnit.SECONDS);
                        httpClient.setReadTimeout(timeoutSeconds, TimeUnit.SECONDS);
                    }
                    // The field is written before canceled is read, while cancel sets canceled
                    // before reading the field; since both are volatile, a concurrent cancel
                    // either sees this call or is seen by the check below.
                    Call call = this.call = httpClient.newCall(httpRequest.build());
                    if (canceled) {
                        return null;
                    }
                    // Blocks until the response headers arrive; a cancel during this aborts the
                    // call, and the resulting IOException is rethrown by the catch below.
                    Response httpResponse = call.execute();
                    onResponse(requestId);
                    ResponseBody responseBody = httpResponse.body();
                    if (responseBody != null) {
                        in = responseBody.byteStream();
                    }
                    if (in == null) {
                        new StringBuilder("HTTP: Can't get body from ").append(requestUri);
                        return null;
                    }
                    new StringBuilder("HTTP: Got response ").append(httpResponse.code()).append(". Body from ").append(requestUri);
                    // Copies the headers into a case-insensitive map, skipping empty names, so
                    // parsers can look headers up in any letter case.
                    ResponseHeaders responseHeaders = new ResponseHeaders();
                    Iterator<String> iterator = httpResponse.headers().names().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (!TextUtils.isEmpty(key)) {
                            for (String h : httpResponse.headers(key)) {
                                responseHeaders.addHeader(key, h);
                            }
                        }
                    }
                    responseParser = searchRequest.getResponseParser();
                    if (responseParser == null) {
                        new StringBuilder("HTTP: Can't get parser for: ").append(request.getClass().getSimpleName());
                        return null;
                    }
                    // The parser also receives the status code, since non-success responses reach
                    // this point too; the stream is closed in finally once parsing ends.
                    response = responseParser.parse(in, httpResponse.code(), responseHeaders);
                    new StringBuilder("HTTP: Request finished for ").append(requestUri);
                    return response;
                } catch (MalformedURLException e5) {
                    new StringBuilder("Request url is malformed: ").append(requestUri);
                    throw e5;
                } catch (JsonMappingException e2) {
                    new StringBuilder("Bad json-response for: ").append(requestUri);
                    throw e2;
                } catch (IOException e3) {
                    new StringBuilder("Can't execute request: ").append(requestUri);
                    throw e3;
                } catch (SecurityException e4) {
                    // Wrapped so that callers only have to handle IOException.
                    throw new IOException(e4);
                } finally {
                    // Runs on every path, including early returns and exceptions; in may still be
                    // null here.
                    IoUtils.closeQuietly(in);
                    // Cleared so that a later cancel does not target a finished call.
                    this.call = null;
                }
            }

            @Override
            public final void cancel() {
                canceled = true;
                Call call = this.call;
                if (call != null) {
                    call.cancel();
                }
            }
        };
    }
}
