/*
 * Bridges the search component to the app component. The search builder's application component is
 * read once at construction, and each request for the tracker is forwarded to it.
 */
package unnamed;

import dagger.internal.Factory;

/**
 * Captures the builder's applicationComponent at construction. Each get() asks it again for the
 * AppLaunchTracker with no caching, and a null result throws NullPointerException.
 */
final class AppLaunchTrackerDelegate implements Factory {
  AppLaunchTrackerDelegate(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // Copied into a final field here rather than read in get(), so a later change to the builder's
    // field does not affect this factory.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    AppLaunchTracker appLaunchTracker = applicationComponent.getAppLaunchTracker();
    if (appLaunchTracker == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return appLaunchTracker;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
