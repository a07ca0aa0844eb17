/*
 * Forwards the parent AppComponent's SearchChromeClientFactory on each get(); the parent hands
 * back a factory, and nothing is cached here.
 */
package unnamed;

import dagger.internal.Factory;

final class SearchChromeClientFactoryFactory implements Factory {
  SearchChromeClientFactoryFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // Taken from the builder once, at construction.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    SearchChromeClientFactory searchChromeClientFactory = applicationComponent.getSearchChromeClientFactory();
    // A null result throws, so getSearchChromeClientFactory() never returns null.
    if (searchChromeClientFactory == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return searchChromeClientFactory;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
