/*
 * Injection factory for the search CallFactory. Each get call pulls a value from each of its five
 * providers in a fixed order and builds a new RequestStatusReporter from them. The provider fields
 * are named for roles other than what they supply: settingsProvider yields the
 * SearchEventListener, storageProvider the CookieStore and cacheProvider the UserAgentProvider.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

import com.squareup.okhttp.OkHttpClient;

public final class SearchRequestFactory implements Factory<CallFactory> {
    private final HttpModule module;
    private final Provider<Context> contextProvider;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<SearchEventListener> settingsProvider;
    private final Provider<CookieStore> storageProvider;
    private final Provider<UserAgentProvider> cacheProvider;

    @Override
    public CallFactory get() {
        // Providers are queried in field order; whether each returns a new or a shared instance
        // depends on its binding.
        Context c = this.contextProvider.get();
        OkHttpClient httpClient = this.clientProvider.get();
        SearchEventListener listener = this.settingsProvider.get();
        CookieStore cookies = this.storageProvider.get();
        UserAgentProvider userAgentProvider = this.cacheProvider.get();
        return new RequestStatusReporter(c, httpClient, listener, cookies, userAgentProvider);
    }

    private SearchRequestFactory(HttpModule module, Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider, Provider<SearchEventListener> settingsProvider, Provider<CookieStore> storageProvider, Provider<UserAgentProvider> cacheProvider) {
        // Asserts run only with assertions enabled, so a null provider otherwise surfaces as a
        // NullPointerException in get.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert storageProvider != null;
        this.storageProvider = storageProvider;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
    }

    /**
     * The constructor is private, so this static method is the only way to build the factory.
     */
    public static Factory<CallFactory> create(HttpModule module, Provider<android.content.Context> contextProvider, Provider<OkHttpClient> clientProvider, Provider<SearchEventListener> settingsProvider, Provider<CookieStore> storageProvider, Provider<UserAgentProvider> cacheProvider) {
        return new SearchRequestFactory(module, contextProvider, clientProvider, settingsProvider, storageProvider, cacheProvider);
    }
}
