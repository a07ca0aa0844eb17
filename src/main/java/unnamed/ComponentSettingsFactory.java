/*
 * Supplies the parent AppComponent's ComponentSettings to AppComponentImpl, asking the parent on
 * each get() and caching nothing.
 */
package unnamed;

import dagger.internal.Factory;

final class ComponentSettingsFactory implements Factory {
  ComponentSettingsFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // Taken from the builder once; a later change to the builder does not affect this factory.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    ComponentSettings componentSettings = applicationComponent.getComponentSettings();
    // A null result throws NullPointerException instead of being returned.
    if (componentSettings == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return componentSettings;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
