/*
 * Injects the instant suggest view: create builds the injector, and injection runs the injector
 * for the ViewGroup base type first, then sets the eventBus field from its provider.
 */
package unnamed;

import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

import dagger.MembersInjector;
import ru.yandex.searchplugin.suggest.instant.InstantSuggestView;

/** Injects the instant suggest list: the view group's members first, then the event bus. */
public final class InstantSuggestViewMembersInjector implements MembersInjector<InstantSuggestView> {
    private final MembersInjector<ViewGroup> supertypeInjector;
    private final Provider<EventBus> eventBusProvider;

    private InstantSuggestViewMembersInjector(MembersInjector<ViewGroup> supertypeInjector, Provider<EventBus> eventBusProvider) {
        // These asserts run only when assertions are enabled; otherwise a null argument surfaces
        // later, at injection.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public void injectMembers(InstantSuggestView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // The provider is asked on each injection; whether it hands out the same bus every time is
        // up to the provider.
        instance.eventBus = eventBusProvider.get();
    }

    public static MembersInjector<InstantSuggestView> create(MembersInjector<ViewGroup> supertypeInjector,
            Provider<EventBus> eventBusProvider) {
        return new InstantSuggestViewMembersInjector(supertypeInjector, eventBusProvider);
    }
}
