package unnamed;

import dagger.internal.Factory;

/**
 * Captures the builder's applicationComponent at construction. Each get() asks it again for the
 * HistoryController with no caching, and a null result throws NullPointerException.
 */
final class NetworkManagerFactory implements Factory {
  NetworkManagerFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    HistoryController networkManager = applicationComponent.getHistoryController();
    if (networkManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return networkManager;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
