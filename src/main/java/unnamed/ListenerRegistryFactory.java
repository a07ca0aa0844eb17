/*
 * Forwards the parent AppComponent's ListenerRegistry on each get(), caching nothing.
 */
package unnamed;

import dagger.internal.Factory;

final class ListenerRegistryFactory implements Factory {
  ListenerRegistryFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    // Its provider is shared by the Morda activity and fragment injectors and
    // getListenerRegistry().
    ListenerRegistry listenerRegistry = applicationComponent.getListenerRegistry();
    // A null result becomes a NullPointerException rather than being injected.
    if (listenerRegistry == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return listenerRegistry;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
