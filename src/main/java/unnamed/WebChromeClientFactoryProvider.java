/*
 * Dagger factory that builds a WebChromeClientFactory from the context, URL policy and URL checker
 * providers; instances come only from the static create method.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class WebChromeClientFactoryProvider implements Factory {
    private final ProviderModule module;
    private final Provider<Context> contextProvider;
    private final Provider<UrlPolicy> urlPolicyProvider;
    private final Provider<CachingUrlChecker> urlCheckerProvider;

    @Override
    public final Object get() {
        // All three providers are queried on each call, so every get returns a separate factory
        // instance.
        return new WebChromeClientFactory(this.contextProvider.get(), this.urlPolicyProvider.get(), this.urlCheckerProvider.get());
    }

    private WebChromeClientFactoryProvider(ProviderModule module, Provider<Context> contextProvider, Provider<UrlPolicy> urlPolicyProvider, Provider<CachingUrlChecker> urlCheckerProvider) {
        // The asserts reject null arguments only when Java assertions are enabled; otherwise a
        // null is stored and fails later in get.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert urlPolicyProvider != null;
        this.urlPolicyProvider = urlPolicyProvider;
        assert urlCheckerProvider != null;
        this.urlCheckerProvider = urlCheckerProvider;
    }

    public static Factory<SearchChromeClientFactory> create(ProviderModule providerModule, Provider<Context> provider, Provider<UrlPolicy> provider2, Provider<CachingUrlChecker> provider3) {
        return new WebChromeClientFactoryProvider(providerModule, provider, provider2, provider3);
    }
}
