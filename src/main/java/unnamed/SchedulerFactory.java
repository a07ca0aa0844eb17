/*
 * Supplies the parent AppComponent's Scheduler, asking again on every get().
 */
package unnamed;

import dagger.internal.Factory;

final class SchedulerFactory implements Factory {
  SchedulerFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // The parent component is captured at construction.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    Scheduler scheduler = applicationComponent.getScheduler();
    // A null Scheduler throws here rather than reaching callers.
    if (scheduler == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return scheduler;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
