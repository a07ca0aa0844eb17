package unnamed;

import dagger.internal.Factory;

/**
 * Captures the builder's applicationComponent at construction. Each get() reads the app's session
 * store (SessionStorage) through its getHttpConfig() with no caching, and null throws NullPointerException.
 */
final class SearchPreferencesFactory implements Factory {
  SearchPreferencesFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    SessionStorage searchPreferences = applicationComponent.getHttpConfig();
    if (searchPreferences == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return searchPreferences;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
