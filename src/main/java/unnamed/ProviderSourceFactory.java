/*
 * Supplies the parent AppComponent's ProviderSource, re-queried on each get().
 */
package unnamed;

import dagger.internal.Factory;

final class ProviderSourceFactory implements Factory {
  ProviderSourceFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // The parent is captured here and the builder is not read again.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    ProviderSource providerSource = applicationComponent.getProviderSource();
    // A null from the parent is turned into a NullPointerException.
    if (providerSource == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return providerSource;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
