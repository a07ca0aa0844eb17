package unnamed;

import dagger.internal.Factory;

/**
 * Captures the builder's applicationComponent at construction. Each get() asks it again for the
 * StubFeature with no caching, and a null result throws NullPointerException.
 */
final class ActivityTrackerFactory implements Factory {
  ActivityTrackerFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    StubFeature activityTracker = applicationComponent.getStubFeature();
    if (activityTracker == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return activityTracker;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
