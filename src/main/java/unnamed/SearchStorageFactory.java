package unnamed;

import dagger.internal.Factory;

/**
 * Captures the builder's applicationComponent at construction. Each get() asks it again for the
 * PermissionManager with no caching, and a null result throws NullPointerException.
 */
final class SearchStorageFactory implements Factory {
  SearchStorageFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    PermissionManager searchStorage = applicationComponent.getPermissionManager();
    if (searchStorage == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return searchStorage;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
