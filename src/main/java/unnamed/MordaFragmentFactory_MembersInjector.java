/*
 * Dagger members injector that fills every @Inject field of MordaFragmentFactory from its own
 * Provider. injectMembers first runs the injector for the Fragment supertype, then assigns the
 * eleven fields, calling get() once on each provider per injection. Whether two fragments share an
 * object therefore depends on how each provider is scoped. Instances come only from create, which
 * passes its twelve arguments to the private constructor in the same order.
 */
package unnamed;

import dagger.MembersInjector;
import android.support.v4.app.Fragment;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import ru.yandex.common.location.LocationProvider;

public final class MordaFragmentFactory_MembersInjector implements MembersInjector<MordaFragmentFactory> {

    /**
     * Injector for Fragment's own members, run before this class's fields.
     */
    private final MembersInjector<Fragment> membersInjector;
    private final Provider<PhraseSpotterController> phraseSpotterControllerProvider;
    private final Provider<CardsLoadListener> cardsLoadListenerProvider;
    private final Provider<ServicesOpener> servicesOpenerProvider;
    private final Provider<ListenerRegistry> listenerRegistryProvider;
    private final Provider<MordaControl> mordaControlProvider;
    private final Provider<StartupProgress> startupProgressProvider;
    private final Provider<PermissionManager> searchStorageProvider;
    private final Provider<ExecutorService> executorProvider;
    /**
     * Provider for the fragment's locationProvider field.
     */
    private final Provider<LocationProvider> locationProvider;
    private final Provider<AppLaunchTracker> appLaunchTrackerProvider;
    private final Provider<PushSubscriptionApi> pushSubscriptionApiProvider;

    @Override
    public final void injectMembers(MordaFragmentFactory instance) {
        // A null instance fails at once with NullPointerException, before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Supertype members go first, so the Fragment part is complete before the subclass
            // fields are set.
            this.membersInjector.injectMembers(instance);
            // Each provider is asked once per call. A scoped one may return the same object to
            // every fragment, an unscoped one a new object each time.
            instance.phraseSpotterController = this.phraseSpotterControllerProvider.get();
            instance.cardsLoadListener = this.cardsLoadListenerProvider.get();
            instance.servicesOpener = this.servicesOpenerProvider.get();
            instance.listenerRegistry = this.listenerRegistryProvider.get();
            instance.mordaControl = this.mordaControlProvider.get();
            instance.startupProgress = this.startupProgressProvider.get();
            instance.searchStorage = this.searchStorageProvider.get();
            instance.executor = this.executorProvider.get();
            instance.locationProvider = this.locationProvider.get();
            instance.appLaunchTracker = this.appLaunchTrackerProvider.get();
            instance.pushSubscriptionApi = this.pushSubscriptionApiProvider.get();
        }
    }

    private MordaFragmentFactory_MembersInjector(MembersInjector<Fragment> membersInjector, Provider<PhraseSpotterController> phraseSpotterControllerProvider, Provider<CardsLoadListener> cardsLoadListenerProvider, Provider<ServicesOpener> servicesOpenerProvider, Provider<ListenerRegistry> listenerRegistryProvider, Provider<MordaControl> mordaControlProvider, Provider<StartupProgress> startupProgressProvider, Provider<PermissionManager> searchStorageProvider, Provider<ExecutorService> executorProvider, Provider<LocationProvider> locationProvider, Provider<AppLaunchTracker> appLaunchTrackerProvider, Provider<PushSubscriptionApi> pushSubscriptionApiProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null provider is stored
        // and only fails when injectMembers calls it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert phraseSpotterControllerProvider != null;
        this.phraseSpotterControllerProvider = phraseSpotterControllerProvider;
        assert cardsLoadListenerProvider != null;
        this.cardsLoadListenerProvider = cardsLoadListenerProvider;
        assert servicesOpenerProvider != null;
        this.servicesOpenerProvider = servicesOpenerProvider;
        assert listenerRegistryProvider != null;
        this.listenerRegistryProvider = listenerRegistryProvider;
        assert mordaControlProvider != null;
        this.mordaControlProvider = mordaControlProvider;
        assert startupProgressProvider != null;
        this.startupProgressProvider = startupProgressProvider;
        assert searchStorageProvider != null;
        this.searchStorageProvider = searchStorageProvider;
        assert executorProvider != null;
        this.executorProvider = executorProvider;
        assert locationProvider != null;
        this.locationProvider = locationProvider;
        assert appLaunchTrackerProvider != null;
        this.appLaunchTrackerProvider = appLaunchTrackerProvider;
        assert pushSubscriptionApiProvider != null;
        this.pushSubscriptionApiProvider = pushSubscriptionApiProvider;
    }

    /**
     * The only way to build one, since the constructor is private. Arguments are passed through
     * unchanged and in order.
     */
    public static MembersInjector<MordaFragmentFactory> create(MembersInjector<Fragment> membersInjector, Provider<PhraseSpotterController> phraseSpotterControllerProvider, Provider<CardsLoadListener> cardsLoadListenerProvider, Provider<ServicesOpener> servicesOpenerProvider, Provider<ListenerRegistry> listenerRegistryProvider, Provider<MordaControl> mordaControlProvider, Provider<StartupProgress> startupProgressProvider, Provider<PermissionManager> searchStorageProvider, Provider<ExecutorService> executorProvider, Provider<LocationProvider> locationProvider, Provider<AppLaunchTracker> appLaunchTrackerProvider, Provider<PushSubscriptionApi> pushSubscriptionApiProvider) {
        return new MordaFragmentFactory_MembersInjector(membersInjector, phraseSpotterControllerProvider, cardsLoadListenerProvider, servicesOpenerProvider, listenerRegistryProvider, mordaControlProvider, startupProgressProvider, searchStorageProvider, executorProvider, locationProvider, appLaunchTrackerProvider, pushSubscriptionApiProvider);
    }
}
