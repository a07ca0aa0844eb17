/*
 * Supplies the parent AppComponent's WorkExecutor, asking the parent again on each get().
 */
package unnamed;

import dagger.internal.Factory;

final class WorkExecutorFactory implements Factory {
  WorkExecutorFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // The parent component is captured here at construction.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    WorkExecutor workExecutor = applicationComponent.getWorkExecutor();
    // A null from the parent becomes a NullPointerException.
    if (workExecutor == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return workExecutor;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
