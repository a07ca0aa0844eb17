/*
 * Dagger Factory that lets the search component obtain the drawer presenter from the parent
 * AppComponent instead of creating one. get() is the only method, and it only forwards to that
 * component.
 */
package unnamed;

import dagger.internal.Factory;

/**
 * Captures the builder's applicationComponent at construction. Each get() asks it again for the
 * DrawerPresenter with no caching, and a null result throws NullPointerException.
 */
final class DrawerPresenterDelegate implements Factory {
  DrawerPresenterDelegate(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // Read once here, so a later change to the builder's applicationComponent field does not reach
    // this factory. A null value makes get() throw NullPointerException when it is called.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    DrawerPresenter drawerPresenter = applicationComponent.getDrawerPresenter();
    if (drawerPresenter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return drawerPresenter;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
