/*
 * Dagger Factory that forwards the search component's requests for the ExperimentSelector to the
 * parent AppComponent. The appComponentImpl and builder references are only stored; get() needs
 * only the captured component.
 */
package unnamed;

import dagger.internal.Factory;

import ru.yandex.searchplugin.morda.web.ExperimentSelector;

/**
 * Captures the builder's applicationComponent at construction. Each get() asks it again for the
 * ExperimentSelector with no caching, and a null result throws NullPointerException to the caller.
 */
final class ExperimentSelectorDelegate implements Factory {
  ExperimentSelectorDelegate(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // Captured once, so the builder's applicationComponent must be set before this factory is
    // built. Replacing it afterwards has no effect here.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    ExperimentSelector experimentSelector = applicationComponent.getExperimentSelector();
    if (experimentSelector == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return experimentSelector;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
