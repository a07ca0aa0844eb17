/*
 * Dagger provider that fetches the ActionNavigator from the app component captured at
 * construction.
 */
package unnamed;

import dagger.internal.Factory;

/**
 * Captures the builder's applicationComponent at construction. Each get() asks it again for the
 * ActionNavigator with no caching, and a null result throws NullPointerException.
 */
final class ActionHandlerDelegate implements Factory {
  ActionHandlerDelegate(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // Read once here, so a later change to the builder's applicationComponent does not reach this
    // provider.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    ActionNavigator actionHandler = applicationComponent.getActionHandler();
    // Rejects null because the component method is not declared @Nullable, so callers of get()
    // never receive null.
    if (actionHandler == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return actionHandler;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
