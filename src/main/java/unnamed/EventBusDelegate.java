/*
 * Dagger Factory that forwards the search component's requests for the EventBus to the parent
 * AppComponent. That component keeps ownership of the bus; this class stores nothing of its own
 * besides references.
 */
package unnamed;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

/**
 * Captures the builder's applicationComponent at construction. Each get() asks it again for the
 * EventBus with no caching, and a null result throws NullPointerException.
 */
final class EventBusDelegate implements Factory {
  EventBusDelegate(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // Captured at construction, so the builder must already hold its applicationComponent. A null
    // one surfaces as NullPointerException in get().
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    EventBus eventBus = applicationComponent.getEventBus();
    if (eventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return eventBus;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
