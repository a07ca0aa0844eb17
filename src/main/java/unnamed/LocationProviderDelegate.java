/*
 * A Dagger Factory that forwards each get() to the application component's getLocationProvider(),
 * so the search component can ask for the provider.
 */
package unnamed;

import dagger.internal.Factory;

import ru.yandex.common.location.LocationProvider;

/**
 * Captures the builder's applicationComponent at construction. Each get() asks it again for the
 * LocationProvider with no caching, and a null result throws NullPointerException to the caller.
 */
final class LocationProviderDelegate implements Factory {
  LocationProviderDelegate(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // Read once here: the builder's applicationComponent must be set before this delegate is made,
    // or every get() fails with NullPointerException on the null field.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    LocationProvider locationProvider = applicationComponent.getLocationProvider();
    if (locationProvider == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return locationProvider;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
