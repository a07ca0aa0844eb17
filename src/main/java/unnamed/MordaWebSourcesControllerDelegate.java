/*
 * Serves the application-level MordaWebSourcesController to the search component's graph through
 * the raw Factory interface, so get() returns Object and the caller must cast it. The application
 * component is copied from the builder once, in the constructor, so a later change to the
 * builder's field does not reach this delegate.
 */
package unnamed;

import dagger.internal.Factory;

import ru.yandex.searchplugin.morda.web.MordaWebSourcesController;

/**
 * Captures the builder's applicationComponent at construction. Each get() asks it again for the
 * MordaWebSourcesController with no caching, and a null result throws NullPointerException instead
 * of reaching injected code.
 */
final class MordaWebSourcesControllerDelegate implements Factory {
  MordaWebSourcesControllerDelegate(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    MordaWebSourcesController mordaWebSourcesController = applicationComponent.getMordaWebSourcesController();
    if (mordaWebSourcesController == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return mordaWebSourcesController;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
