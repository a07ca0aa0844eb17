/*
 * Forwards the parent AppComponent's ResourceProvider on each get(), caching nothing.
 */
package unnamed;

import dagger.internal.Factory;

final class ResourceProviderFactory implements Factory {
  ResourceProviderFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // Captured once from the builder at construction.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    ResourceProvider resourceProvider = applicationComponent.getResourceProvider();
    // A null result throws, so getResourceProvider() never returns null.
    if (resourceProvider == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return resourceProvider;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
