package unnamed;

import dagger.internal.Factory;

/**
 * Captures the builder's applicationComponent at construction. Each get() asks it again for the
 * AppPreferences with no caching, and a null result throws NullPointerException.
 */
final class OmniboxPreferencesFactory implements Factory {
  OmniboxPreferencesFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    AppPreferences omniboxPreferences = applicationComponent.getAppPreferences();
    if (omniboxPreferences == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return omniboxPreferences;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
