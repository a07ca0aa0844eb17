/*
 * Hands AppComponentImpl the parent's CardWidgetProvider, asking the parent anew on each get()
 * with no caching.
 */
package unnamed;

import dagger.internal.Factory;

final class CardWidgetProviderFactory implements Factory {
  CardWidgetProviderFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // Read once here, so a later change to the builder's field does not reach this factory.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    CardWidgetProvider cardWidgetProvider = applicationComponent.getCardWidgetProvider();
    // A null from the parent becomes a NullPointerException, so getCardWidgetProvider() never
    // returns null.
    if (cardWidgetProvider == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return cardWidgetProvider;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
