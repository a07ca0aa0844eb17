package unnamed;

import dagger.internal.Factory;

/**
 * Captures the builder's applicationComponent at construction. Each get() asks it again for the
 * PreferencesProvider with no caching, and null throws NullPointerException.
 */
final class SessionInfoFactory implements Factory {
  SessionInfoFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    PreferencesProvider sessionInfo = applicationComponent.getPreferencesProvider();
    if (sessionInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return sessionInfo;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
