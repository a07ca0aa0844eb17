/*
 * Dagger factory whose get() reads the EventBus provider each time and wraps the result in a new
 * subscriber. Whether fragments share one bus is therefore decided by that provider's scope. The
 * module is only checked for null and kept.
 */
package unnamed;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Supplies ServicesOpener as a ServicesEventSubscriber bound to the provided EventBus.
 */
public final class ServicesEventSubscriberFactory implements Factory<ServicesOpener> {
    private final MordaModule module;
    private final Provider<EventBus> eventBusProvider;

    @Override
    public final ServicesOpener get() {
        return new ServicesEventSubscriber(eventBusProvider.get());
    }

    private ServicesEventSubscriberFactory(final MordaModule module, final Provider<EventBus> eventBusProvider) {
        // The asserts run only when assertions are enabled. Otherwise a null provider is stored
        // and fails at the first get().
        assert module != null;
        this.module = module;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    /**
     * The only way to obtain the factory, since the constructor is private.
     */
    public static Factory<ServicesOpener> create(final MordaModule module, final Provider<EventBus> eventBusProvider) {
        return new ServicesEventSubscriberFactory(module, eventBusProvider);
    }
}
