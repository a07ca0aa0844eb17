/*
 * Builds a new ClientConfig on each call, from the application and whether its context counts as a
 * tablet.
 */
package unnamed;

final class NetworkModuleProvider implements ClientConfigProvider {
    final SearchPluginApplication app;

    NetworkModuleProvider(SearchPluginApplication app) {
        this.app = app;
    }

    @Override
    public final ClientConfig getClientConfig() {
        return new ClientConfig(app, TabletUtils.isTablet(app.getApplicationContext()));
    }
}
