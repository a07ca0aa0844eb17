/*
 * Bridges the search component's builder to the application component; the component reference is
 * copied once in the constructor, so a later change to the builder's field does not reach this
 * factory.
 */
package unnamed;

import dagger.internal.Factory;

/**
 * Captures the builder's applicationComponent at construction. Each get() asks it again for the
 * ServicesOpener with no caching, and a null result throws NullPointerException.
 */
final class ServicesOpenerFactory implements Factory {
  ServicesOpenerFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // Read here, not in get(), so the builder must already hold its applicationComponent when this
    // factory is made; a null here makes every get() throw NullPointerException on the call.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    ServicesOpener servicesOpener = applicationComponent.getServicesOpener();
    if (servicesOpener == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return servicesOpener;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
