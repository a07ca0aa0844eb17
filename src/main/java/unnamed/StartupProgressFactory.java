/*
 * Forwards the parent AppComponent's StartupProgress on every get(), with no caching.
 */
package unnamed;

import dagger.internal.Factory;

final class StartupProgressFactory implements Factory {
  StartupProgressFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    // Morda activity and fragment injectors and getStartupProgress() all reach the parent through
    // this.
    StartupProgress startupProgress = applicationComponent.getStartupProgress();
    // A null result throws here instead of being injected.
    if (startupProgress == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return startupProgress;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
