/*
 * Injection factory for UserAgentProvider. Each get builds a new provider from the context, the
 * module's ClientConfigProvider, and the WebViewSource provider wrapped by LazySingleton.create.
 * UserAgentProvider therefore receives a dagger Lazy rather than a WebViewSource.
 */
package unnamed;

import dagger.Lazy;
import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class SessionStoreFactory implements Factory<UserAgentProvider> {
    private final HttpModule module;
    private final Provider<Context> contextProvider;
    private final Provider<WebViewSource> secretProvider;

    @Override
    public final UserAgentProvider get() {
        HttpModule module = this.module;
        Context context = this.contextProvider.get();
        // secretProvider supplies the WebViewSource, despite its name.
        Lazy<WebViewSource> webViewSource = LazySingleton.create(this.secretProvider);
        // module.config is the ClientConfigProvider that was given to HttpModule's constructor.
        return new UserAgentProvider(context, webViewSource, module.config);
    }

    private SessionStoreFactory(HttpModule module, Provider<Context> contextProvider, Provider<WebViewSource> secretProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert secretProvider != null;
        this.secretProvider = secretProvider;
    }

    public static Factory<UserAgentProvider> create(HttpModule module, Provider<Context> contextProvider, Provider<WebViewSource> secretProvider) {
        return new SessionStoreFactory(module, contextProvider, secretProvider);
    }
}
