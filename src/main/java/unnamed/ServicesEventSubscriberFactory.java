package unnamed;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Supplies PermissionsHelper as a ServicesEventSubscriber bound to the provided EventBus.
 */
public final class ServicesEventSubscriberFactory implements Factory<PermissionsHelper> {
    private final MordaModule module;
    private final Provider<EventBus> eventBusProvider;

    @Override
    public final PermissionsHelper get() {
        // A new subscriber each call; it is not registered until register is called.
        final PermissionsHelper provided = new ServicesEventSubscriber(eventBusProvider.get());
        return provided;
    }

    private ServicesEventSubscriberFactory(final MordaModule module, final Provider<EventBus> eventBusProvider) {
        assert module != null;
        this.module = module;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    public static Factory<PermissionsHelper> create(final MordaModule module, final Provider<EventBus> eventBusProvider) {
        return new ServicesEventSubscriberFactory(module, eventBusProvider);
    }
}
