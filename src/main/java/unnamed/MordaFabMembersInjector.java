/*
 * Fills the two @Inject fields of MordaFabController from the providers given to create. Each
 * injectMembers call asks both providers again, so their scoping decides whether instances are
 * shared.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

import dagger.MembersInjector;

/** Injects the red button's controller: its preferences and event bus. */
public final class MordaFabMembersInjector implements MembersInjector<MordaFabController> {
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<EventBus> eventBusProvider;

    private MordaFabMembersInjector(Provider<AppPreferences> preferencesProvider, Provider<EventBus> eventBusProvider) {
        // These asserts only run when assertions are enabled; otherwise a null provider shows up
        // later as a NullPointerException in injectMembers.
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public void injectMembers(MordaFabController instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are written directly, so they must stay visible to this class; they are
        // public there.
        instance.preferences = preferencesProvider.get();
        instance.eventBus = eventBusProvider.get();
    }

    public static MembersInjector<MordaFabController> create(Provider<AppPreferences> preferencesProvider,
            Provider<EventBus> eventBusProvider) {
        return new MordaFabMembersInjector(preferencesProvider, eventBusProvider);
    }
}
