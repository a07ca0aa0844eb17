/*
 * Dependency-injection factory that produces a MordaHttpRequest as the CallFactory. It holds one
 * Provider per dependency, and each get resolves all of them again and builds a new request
 * object, so no instance is cached here.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

import com.squareup.okhttp.OkHttpClient;

public final class MordaWebRequestFactory implements Factory<CallFactory> {

    private final MordaModule module;
    private final Provider<Context> context;
    private final Provider<OkHttpClient> okHttpClient;
    private final Provider<RequestTracker> eventReporter;
    private final Provider<CookieStore> requestHeaders;
    private final Provider<UserAgentProvider> networkStatus;

    @Override
    public final CallFactory get() {
        // The cookie store is passed third and the tracker fourth, matching the MordaHttpRequest
        // constructor order, which differs from the field order.
        Context context = this.context.get();
        OkHttpClient okHttpClient = this.okHttpClient.get();
        RequestTracker eventReporter = this.eventReporter.get();
        CookieStore requestHeaders = this.requestHeaders.get();
        UserAgentProvider networkStatus = this.networkStatus.get();
        return new MordaHttpRequest(context, okHttpClient, requestHeaders, eventReporter, networkStatus);
    }

    private MordaWebRequestFactory(MordaModule module,
        Provider<Context> context, Provider<OkHttpClient> okHttpClient,
        Provider<RequestTracker> eventReporter, Provider<CookieStore> requestHeaders,
        Provider<UserAgentProvider> networkStatus) {

        // These asserts run only when assertions are enabled; otherwise null providers are
        // accepted.
        assert module != null;
        this.module = module;

        assert context != null;
        this.context = context;

        assert okHttpClient != null;
        this.okHttpClient = okHttpClient;

        assert eventReporter != null;
        this.eventReporter = eventReporter;

        assert requestHeaders != null;
        this.requestHeaders = requestHeaders;

        assert networkStatus != null;
        this.networkStatus = networkStatus;
    }

    /**
     * The only way to obtain this factory, since the constructor is private.
     */
    public static Factory<CallFactory> create(
        MordaModule module, Provider<Context> context, Provider<OkHttpClient> okHttpClient,
        Provider<RequestTracker> eventReporter, Provider<CookieStore> requestHeaders,
        Provider<UserAgentProvider> networkStatus) {
        return new MordaWebRequestFactory(module, context, okHttpClient,
            eventReporter, requestHeaders, networkStatus);
    }
}
