/*
 * Forwards the parent AppComponent's WifiInfoProvider on each get(), with no caching.
 */
package unnamed;

import dagger.internal.Factory;

final class WifiInfoProviderFactory implements Factory {
  WifiInfoProviderFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // Read from the builder once; later builder changes do not reach this factory.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    WifiInfoProvider wifiInfoProvider = applicationComponent.getWifiInfoProvider();
    // A null result throws, so getWifiInfoProvider() never returns null.
    if (wifiInfoProvider == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return wifiInfoProvider;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
