/*
 * Forwards the parent AppComponent's CardsLoadListener on every get(), keeping no copy between
 * calls.
 */
package unnamed;

import dagger.internal.Factory;

final class CardsLoadListenerFactory implements Factory {
  CardsLoadListenerFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    // Its provider goes to both Morda activity and fragment injectors, and each get() calls the
    // parent again.
    CardsLoadListener cardsLoadListener = applicationComponent.getCardsLoadListener();
    // A null from the parent is turned into a NullPointerException here.
    if (cardsLoadListener == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return cardsLoadListener;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
