/*
 * Fills a MordaActivity's injected fields for Dagger. create wraps the base-class injector and
 * twelve Provider objects in a new instance. injectMembers first lets the base injector fill the
 * ActivityWithExitAnimation part, then assigns each of the twelve fields from its provider. get()
 * is called on every provider for every injection, so the provider decides whether activities
 * share an object. The instance keeps only final references.
 */
package unnamed;

import dagger.MembersInjector;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import ru.yandex.common.location.LocationProvider;
import ru.yandex.searchplugin.ActivityWithExitAnimation;
import ru.yandex.searchplugin.morda.MordaActivity;

public final class MordaActivityMembersInjector implements MembersInjector {
  /**
   * Injector for the superclass members; it runs before any of this class's fields are set.
   */
  private final MembersInjector<ActivityWithExitAnimation> base;
  private final Provider<AppLaunchTracker> metricaReporterProvider;
  private final Provider<CardsLoadListener> activityObserverProvider;
  private final Provider<LocationProvider> locationProviderProvider;
  private final Provider<TaskCallback> viewportCardsProvider;
  private final Provider<ExecutorService> backgroundExecutorProvider;
  private final Provider<StartupProgress> startupProgressProvider;
  private final Provider<PushSubscriptionApi> visibilityTrackerProvider;
  private final Provider<ServicesOpener> servicesOpenerProvider;
  private final Provider<PhraseSpotterController> voiceSearchControllerProvider;
  private final Provider<PermissionManager> permissionsHandlerProvider;
  private final Provider<MordaControl> mordaStateManagerProvider;
  private final Provider<ListenerRegistry> adapterRegistryProvider;

  @Override
  public final void injectMembers(Object target) {
    // Casting null does not throw, so a null target reaches the explicit check below; a target of
    // any other class fails here with ClassCastException.
    MordaActivity instance = (MordaActivity) target;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are filled before the activity's own fields.
    this.base.injectMembers(instance);
    // Each provider is queried once per call, in this fixed order; if a provider throws, the
    // fields after it stay unset.
    instance.voiceSearchController = this.voiceSearchControllerProvider.get();
    instance.activityObserver = this.activityObserverProvider.get();
    instance.servicesOpener = this.servicesOpenerProvider.get();
    instance.adapterRegistry = this.adapterRegistryProvider.get();
    instance.viewportCards = this.viewportCardsProvider.get();
    instance.mordaStateManager = this.mordaStateManagerProvider.get();
    instance.startupProgress = this.startupProgressProvider.get();
    instance.permissionsHandler = this.permissionsHandlerProvider.get();
    instance.backgroundExecutor = this.backgroundExecutorProvider.get();
    instance.locationProvider = this.locationProviderProvider.get();
    instance.metricaReporter = this.metricaReporterProvider.get();
    instance.visibilityTracker = this.visibilityTrackerProvider.get();
  }

  /**
   * The asserts check for null only when the JVM runs with assertions enabled; otherwise a null
   * provider is stored and injectMembers later throws NullPointerException when it calls get() on
   * it.
   */
  private MordaActivityMembersInjector(MembersInjector<ActivityWithExitAnimation> base, Provider<PhraseSpotterController> voiceSearchController, Provider<CardsLoadListener> activityObserver, Provider<ServicesOpener> servicesOpener, Provider<ListenerRegistry> adapterRegistry, Provider<TaskCallback> viewportCards, Provider<MordaControl> mordaStateManager, Provider<StartupProgress> startupProgress, Provider<PermissionManager> permissionsHandler, Provider<ExecutorService> backgroundExecutor, Provider<LocationProvider> locationProvider, Provider<AppLaunchTracker> metricaReporter, Provider<PushSubscriptionApi> visibilityTracker) {
    assert base != null;
    this.base = base;
    assert voiceSearchController != null;
    this.voiceSearchControllerProvider = voiceSearchController;
    assert activityObserver != null;
    this.activityObserverProvider = activityObserver;
    assert servicesOpener != null;
    this.servicesOpenerProvider = servicesOpener;
    assert adapterRegistry != null;
    this.adapterRegistryProvider = adapterRegistry;
    assert viewportCards != null;
    this.viewportCardsProvider = viewportCards;
    assert mordaStateManager != null;
    this.mordaStateManagerProvider = mordaStateManager;
    assert startupProgress != null;
    this.startupProgressProvider = startupProgress;
    assert permissionsHandler != null;
    this.permissionsHandlerProvider = permissionsHandler;
    assert backgroundExecutor != null;
    this.backgroundExecutorProvider = backgroundExecutor;
    assert locationProvider != null;
    this.locationProviderProvider = locationProvider;
    assert metricaReporter != null;
    this.metricaReporterProvider = metricaReporter;
    assert visibilityTracker != null;
    this.visibilityTrackerProvider = visibilityTracker;
  }

  /**
   * The only way to build an instance, since the constructor is private. The parameter order
   * differs from the order in which the fields are declared, so arguments must follow this
   * signature.
   */
  public static MembersInjector<MordaActivity> create(MembersInjector<ActivityWithExitAnimation> base, Provider<PhraseSpotterController> voiceSearchController, Provider<CardsLoadListener> activityObserver, Provider<ServicesOpener> servicesOpener, Provider<ListenerRegistry> adapterRegistry, Provider<TaskCallback> viewportCards, Provider<MordaControl> mordaStateManager, Provider<StartupProgress> startupProgress, Provider<PermissionManager> permissionsHandler, Provider<ExecutorService> backgroundExecutor, Provider<LocationProvider> locationProvider, Provider<AppLaunchTracker> metricaReporter, Provider<PushSubscriptionApi> visibilityTracker) {
    return new MordaActivityMembersInjector(base, voiceSearchController, activityObserver, servicesOpener, adapterRegistry, viewportCards, mordaStateManager, startupProgress, permissionsHandler, backgroundExecutor, locationProvider, metricaReporter, visibilityTracker);
  }
}
