/*
 * Supplies the parent AppComponent's SearchUrlProvider, fetched again on each get().
 */
package unnamed;

import dagger.internal.Factory;

final class SearchUrlProviderFactory implements Factory {
  SearchUrlProviderFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // The parent is read from the builder only here.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    SearchUrlProvider searchUrlProvider = applicationComponent.getSearchUrlProvider();
    // A null from the parent becomes a NullPointerException.
    if (searchUrlProvider == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return searchUrlProvider;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
