package unnamed;

import dagger.internal.Factory;

/**
 * Captures the builder's applicationComponent at construction. Each get() asks it again for the
 * NotificationSettings with no caching, and a null result throws NullPointerException.
 */
final class ChampionshipSettingsFactory implements Factory {
  ChampionshipSettingsFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    NotificationSettings championshipSettings = applicationComponent.getNotificationSettings();
    if (championshipSettings == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return championshipSettings;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
