/*
 * Forwards the parent AppComponent's HostRegistry on every get(), with no caching.
 */
package unnamed;

import dagger.internal.Factory;

final class HostRegistryFactory implements Factory {
  HostRegistryFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // The parent is taken from the builder once, here.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    HostRegistry hostRegistry = applicationComponent.getHostRegistry();
    // A null result throws, so getHostRegistry() never returns null.
    if (hostRegistry == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return hostRegistry;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
