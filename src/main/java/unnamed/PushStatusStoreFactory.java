/*
 * Forwards the parent AppComponent's PushStatusStore on every get(), with no caching.
 */
package unnamed;

import dagger.internal.Factory;

final class PushStatusStoreFactory implements Factory {
  PushStatusStoreFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    // The notification settings fragment injector and getPushStatusStore() share this provider.
    PushStatusStore pushStatusStore = applicationComponent.getPushStatusStore();
    // A null result throws here rather than being injected.
    if (pushStatusStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return pushStatusStore;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
