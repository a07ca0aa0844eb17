/*
 * Builds one OkHttpClient that the factories in this package share, and holds the config provider
 * that SessionStoreFactory hands to UserAgentProvider.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import com.squareup.okhttp.OkHttpClient;

public final class HttpModule {
    final ClientConfigProvider config;
    final OkHttpClient client;

    public HttpModule(ClientConfigProvider configProvider) {
        config = configProvider;
        OkHttpClient client = new OkHttpClient();
        // Connecting may take up to 60 seconds; after that, reads and writes each time out after
        // 40 seconds.
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(40, TimeUnit.SECONDS);
        client.setWriteTimeout(40, TimeUnit.SECONDS);
        this.client = client;
    }
}
