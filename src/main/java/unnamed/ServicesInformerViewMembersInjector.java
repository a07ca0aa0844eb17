package unnamed;

import dagger.MembersInjector;
import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Dagger members injector for ServicesInformerView: it runs the injector of the BaseLayoutItemView
 * parent first, then sets eventBus from its provider.
 */
public final class ServicesInformerViewMembersInjector implements MembersInjector {
    private final MembersInjector<BaseLayoutItemView> parentInjector;
    private final Provider<EventBus> eventBusProvider;

    @Override
    public final void injectMembers(final Object inst) {
        final ServicesInformerView servicesInformerView = (ServicesInformerView) inst;
        // A null argument gives a NullPointerException before the parent injector runs.
        if (servicesInformerView == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.parentInjector.injectMembers(servicesInformerView);
        servicesInformerView.eventBus = eventBusProvider.get();
    }

    private ServicesInformerViewMembersInjector(final MembersInjector<BaseLayoutItemView> parentInjector, final Provider<EventBus> eventBusProvider) {
        // The asserts only run when assertions are enabled.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    public static MembersInjector<ServicesInformerView> create(final MembersInjector<BaseLayoutItemView> parentInjector,
                                                             final Provider<EventBus> eventBusProvider) {
        return new ServicesInformerViewMembersInjector(parentInjector, eventBusProvider);
    }
}
