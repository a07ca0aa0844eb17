/*
 * Dagger factory that builds a new OmniboxPresenter on every get call, using the view held by the
 * module and values pulled from the four providers. create is the public entry point. get returns
 * the presenter typed as Object through the raw Factory interface.
 */
package unnamed;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class OmniboxPresenterFactory
  implements Factory
{
  private final Provider<NotificationSettings> searchSettingsProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<AppPreferences> preferencesProvider;
  private final Provider<StubFeature> stateProvider;
  private final OmniboxModule module;

  @Override
  public final Object get()
  {
    OmniboxModule localOmniboxModule = module;
    // Each provider is queried again per call, so whether instances are shared depends on the
    // providers.
    NotificationSettings localNotificationSettings = searchSettingsProvider.get();
    EventBus localEventBus = eventBusProvider.get();
    AppPreferences localAppPreferences = preferencesProvider.get();
    StubFeature localStubFeature = stateProvider.get();
    return new OmniboxPresenter(localOmniboxModule.omniboxView, localNotificationSettings, localEventBus, localAppPreferences, localStubFeature);
  }

  private OmniboxPresenterFactory(OmniboxModule paramOmniboxModule, Provider<NotificationSettings> paramProvider1, Provider<EventBus> paramProvider2, Provider<AppPreferences> paramProvider3, Provider<StubFeature> paramProvider4)
  {
    // These null checks run only with assertions enabled; otherwise null arguments are stored and
    // fail later in get.
    assert (paramOmniboxModule != null);
    module = paramOmniboxModule;
    assert (paramProvider1 != null);
    searchSettingsProvider = paramProvider1;
    assert (paramProvider2 != null);
    eventBusProvider = paramProvider2;
    assert (paramProvider3 != null);
    preferencesProvider = paramProvider3;
    assert (paramProvider4 != null);
    stateProvider = paramProvider4;
  }

  public static Factory<InstantSearchHost> create(OmniboxModule paramOmniboxModule, Provider<NotificationSettings> paramProvider1, Provider<EventBus> paramProvider2, Provider<AppPreferences> paramProvider3, Provider<StubFeature> paramProvider4)
  {
    return new OmniboxPresenterFactory(paramOmniboxModule, paramProvider1, paramProvider2, paramProvider3, paramProvider4);
  }
}
