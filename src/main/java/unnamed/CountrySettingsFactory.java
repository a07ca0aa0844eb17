/*
 * Passes through the parent AppComponent's CountrySettings, re-queried on each get() without
 * caching.
 */
package unnamed;

import dagger.internal.Factory;

final class CountrySettingsFactory implements Factory {
  CountrySettingsFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // Captured once at construction, so later builder changes are ignored.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    CountrySettings countrySettings = applicationComponent.getCountrySettings();
    // A null from the parent becomes a NullPointerException, so getCountrySettings() never returns
    // null.
    if (countrySettings == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return countrySettings;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
