/*
 * Supplies the parent AppComponent's PushSubscriptionApi, asked for again on each get().
 */
package unnamed;

import dagger.internal.Factory;

final class PushSubscriptionApiFactory implements Factory {
  PushSubscriptionApiFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    // Shared by three injectors (notification settings, Morda activity, Morda fragment) and
    // getPushSubscriptionApi().
    PushSubscriptionApi pushSubscriptionApi = applicationComponent.getPushSubscriptionApi();
    // A null from the parent throws NullPointerException.
    if (pushSubscriptionApi == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return pushSubscriptionApi;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
