/*
 * Forwards the parent AppComponent's PaginatorProvider on every get(), with no caching.
 */
package unnamed;

import dagger.internal.Factory;

final class PaginatorProviderFactory implements Factory {
  PaginatorProviderFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // Read from the builder once, at construction.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    PaginatorProvider paginatorProvider = applicationComponent.getPaginatorProvider();
    // A null result throws, so getPaginatorProvider() never returns null.
    if (paginatorProvider == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return paginatorProvider;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
