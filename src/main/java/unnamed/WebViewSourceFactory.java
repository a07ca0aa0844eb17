/*
 * Injection factory that builds a new WebViewSource from the injected context on each get call.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class WebViewSourceFactory implements Factory<WebViewSource> {
    private final HttpModule module;
    private final Provider<Context> contextProvider;

    @Override
    public final WebViewSource get() {
        Context context = this.contextProvider.get();
        return new WebViewSource(context);
    }

    private WebViewSourceFactory(HttpModule module, Provider<Context> contextProvider) {
        // Checked only when assertions are enabled; a null context provider otherwise fails at the
        // first get.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<WebViewSource> create(HttpModule module, Provider<Context> contextProvider) {
        return new WebViewSourceFactory(module, contextProvider);
    }
}
