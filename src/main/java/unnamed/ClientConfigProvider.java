/*
 * Supplies a ClientConfig; HttpModule keeps one to pass to UserAgentProvider.
 */
package unnamed;

public interface ClientConfigProvider {
    ClientConfig getClientConfig();
}
