/*
 * Hands the application component's PhraseSpotterController to the search component's graph
 * through the raw Factory interface, so get() returns Object for the caller to cast. The component
 * reference is copied from the builder in the constructor and used on every call. Nothing is
 * cached, so each call reaches the application component.
 */
package unnamed;

import dagger.internal.Factory;

/**
 * Captures the builder's applicationComponent at construction. Each get() asks it again for the
 * PhraseSpotterController with no caching, and a null result throws NullPointerException to the
 * caller.
 */
final class PhraseSpotterControllerDelegate implements Factory {
  PhraseSpotterControllerDelegate(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    PhraseSpotterController phraseSpotterController = applicationComponent.getPhraseSpotterController();
    if (phraseSpotterController == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return phraseSpotterController;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
