/*
 * Supplies the parent AppComponent's ExecutorService, obtained through its getExecutor() on each
 * get().
 */
package unnamed;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

final class ExecutorServiceFactory implements Factory {
  ExecutorServiceFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    // The parent method is getExecutor(), not a getter named after the field; nothing is cached
    // here.
    ExecutorService executorService = applicationComponent.getExecutor();
    // A null executor throws here rather than reaching the Morda injectors or getExecutor().
    if (executorService == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return executorService;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
