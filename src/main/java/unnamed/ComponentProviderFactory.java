/*
 * Supplies the parent AppComponent's ComponentProvider to AppComponentImpl, fetching it again on
 * each get().
 */
package unnamed;

import dagger.internal.Factory;

final class ComponentProviderFactory implements Factory {
  ComponentProviderFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // The parent component is captured at construction; the builder is not consulted again.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    ComponentProvider componentProvider = applicationComponent.getComponentProvider();
    // Null from the parent throws here, so getComponentProvider() never returns null.
    if (componentProvider == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return componentProvider;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
