package unnamed;

/**
 * Captures the builder's applicationComponent at construction. Each get() asks it again for the
 * ChampionshipSettings with no caching, and a null result throws NullPointerException.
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
    ChampionshipSettings championshipSettings = applicationComponent.getChampionshipSettings();
    if (championshipSettings == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return championshipSettings;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
