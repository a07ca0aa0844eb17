/*
 * Forwards the parent AppComponent's ConfigHolder on each get(), with no caching here.
 */
package unnamed;

import dagger.internal.Factory;

final class ConfigHolderFactory implements Factory {
  ConfigHolderFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // The parent is read from the builder at construction only.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    ConfigHolder configHolder = applicationComponent.getConfigHolder();
    // Null from the parent throws, so getConfigHolder() never returns null.
    if (configHolder == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return configHolder;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
