package unnamed;

import dagger.internal.Factory;

/**
 * Captures the builder's applicationComponent at construction. Each get() asks it again for the
 * PermissionsHelper with no caching, and a null result throws NullPointerException.
 */
final class PermissionsHelperFactory implements Factory {
  PermissionsHelperFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    PermissionsHelper permissionsHelper = applicationComponent.getPermissionsHelper();
    if (permissionsHelper == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return permissionsHelper;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
