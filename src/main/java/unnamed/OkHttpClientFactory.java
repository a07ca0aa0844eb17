/*
 * Injection factory that returns the HttpModule's client, the same instance on every get call.
 */
package unnamed;

import dagger.internal.Factory;

import com.squareup.okhttp.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final HttpModule module;

    @Override
    public OkHttpClient get() {
        OkHttpClient client = this.module.client;
        if (client == null) {
            // Throws rather than hand a null to an injection site that expects a client.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return client;
        }
    }

    private OkHttpClientFactory(HttpModule module) {
        // Asserts take effect only when assertions are enabled; otherwise a null module fails
        // later, at the first get.
        assert module != null;

        this.module = module;
    }

    public static Factory<OkHttpClient> create(HttpModule module) {
        return new OkHttpClientFactory(module);
    }
}
