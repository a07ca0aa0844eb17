/*
 * Supplies the parent AppComponent's TaskCallback, asking the parent again on each get().
 */
package unnamed;

import dagger.internal.Factory;

final class TaskCallbackFactory implements Factory {
  TaskCallbackFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    // Only the Morda activity injector and getTaskCallback() use this provider.
    TaskCallback taskCallback = applicationComponent.getTaskCallback();
    // A null from the parent throws NullPointerException.
    if (taskCallback == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return taskCallback;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
