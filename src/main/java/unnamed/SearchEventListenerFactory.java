/*
 * Dagger factory that supplies the search screen's SearchEventListener by forwarding to the app
 * component's getSearchListener.
 */
package unnamed;

import dagger.internal.Factory;

/**
 * Captures the builder's applicationComponent at construction. Each get() asks it again for the
 * SearchEventListener with no caching, and a null result throws NullPointerException.
 */
final class SearchEventListenerFactory implements Factory {
  SearchEventListenerFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // Read once here, so the builder must already hold its app component when this factory is
    // made; a later setApplicationComponent call is not seen.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    SearchEventListener searchListener = applicationComponent.getSearchListener();
    if (searchListener == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return searchListener;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
