/*
 * Injection factory for the suggest CallFactory. It mirrors the search factory without an event
 * listener. Each get call pulls the context, client, cookie store and user agent provider from
 * four providers and builds a new QuietRequestStatus from them. storageProvider supplies the
 * CookieStore and cacheProvider the UserAgentProvider.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

import com.squareup.okhttp.OkHttpClient;

public final class SuggestRequestFactory implements Factory<CallFactory> {
    private final HttpModule module;
    private final Provider<Context> contextProvider;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<CookieStore> storageProvider;
    private final Provider<UserAgentProvider> cacheProvider;

    @Override
    public final CallFactory get() {
        Context context = this.contextProvider.get();
        OkHttpClient httpClient = this.clientProvider.get();
        CookieStore cookies = this.storageProvider.get();
        UserAgentProvider userAgentProvider = this.cacheProvider.get();
        return new QuietRequestStatus(context, httpClient, cookies, userAgentProvider);
    }

    private SuggestRequestFactory(HttpModule module, Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider, Provider<CookieStore> storageProvider, Provider<UserAgentProvider> cacheProvider) {
        // With assertions disabled these checks vanish, and a null provider fails only when get
        // calls it.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        assert storageProvider != null;
        this.storageProvider = storageProvider;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
    }

    /**
     * The only way to build the factory, as the constructor is private.
     */
    public static Factory<CallFactory> create(HttpModule module, Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider, Provider<CookieStore> storageProvider, Provider<UserAgentProvider> cacheProvider) {
        return new SuggestRequestFactory(module, contextProvider, clientProvider, storageProvider, cacheProvider);
    }
}
