/*
 * Empty class that WebChromeClientFactoryProvider receives and stores.
 */
package unnamed;

public final class ProviderModule {
}
