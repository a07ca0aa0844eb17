/*
 * Assembles StartupRequestCallbacks from five injected providers: the context, the HTTP client,
 * the cookie store, the event listener and the user-agent provider. Creating the factory resolves
 * none of them. Each get() queries every provider once, in field order, and passes the results to
 * a new StartupRequestCallbacks. A provider that builds new objects therefore yields a fresh set
 * on each call. create is the public entry point and wraps the private constructor.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

import com.squareup.okhttp.OkHttpClient;

public final class RequestExecutorFactory implements Factory {

    private final StartupModule module;
    private final Provider<Context> contextProvider;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<CookieStore> cookieStoreProvider;
    private final Provider<StartupEventListener> sessionStoreProvider;
    private final Provider<UserAgentProvider> userAgentProvider;

    @Override
    public Object get() {
        // If one provider throws, the later providers in this sequence are never queried.
        Context context = contextProvider.get();
        OkHttpClient client = clientProvider.get();
        CookieStore cookieStore = cookieStoreProvider.get();
        StartupEventListener sessionStore = sessionStoreProvider.get();
        UserAgentProvider userAgent = userAgentProvider.get();
        // A new StartupRequestCallbacks is made on every call. The argument order must match its
        // constructor: context, client, cookie store, listener, user agent.
        return new StartupRequestCallbacks(context, client, cookieStore, sessionStore, userAgent);
    }

    private RequestExecutorFactory(StartupModule module, Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider,
                                   Provider<CookieStore> cookieStoreProvider, Provider<StartupEventListener> sessionStoreProvider,
                                   Provider<UserAgentProvider> userAgentProvider)
    {
        // These asserts reject nulls only when Java assertions are enabled. Without them a null
        // provider is stored and fails with a NullPointerException on the first get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        assert cookieStoreProvider != null;
        this.cookieStoreProvider = cookieStoreProvider;
        assert sessionStoreProvider != null;
        this.sessionStoreProvider = sessionStoreProvider;
        assert userAgentProvider != null;
        this.userAgentProvider = userAgentProvider;
    }

    public static Factory<CallFactory> create(
            StartupModule module,
            Provider<Context> contextProvider,
            Provider<OkHttpClient> clientProvider,
            Provider<CookieStore> cookieStoreProvider,
            Provider<StartupEventListener> sessionStoreProvider,
            Provider<UserAgentProvider> userAgentProvider
    ) {
        return new RequestExecutorFactory(
                module,
                contextProvider,
                clientProvider,
                cookieStoreProvider,
                sessionStoreProvider,
                userAgentProvider);
    }

}
