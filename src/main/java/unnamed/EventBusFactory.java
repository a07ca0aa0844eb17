/*
 * Factory that hands out the process-wide default EventBus on every get. The module is stored and
 * asserted non-null, but never used.
 */
package unnamed;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

public final class EventBusFactory implements Factory {
    private final AppModule2 module;

    @Override
    public final Object get() {
        final EventBus eventBus = EventBus.getDefault();
        // Keeps the non-null contract of the provider method: a missing default bus throws with
        // the message below instead of returning null.
        if (eventBus != null) {
            return eventBus;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    private EventBusFactory(final AppModule2 appModule) {
        assert appModule != null;
        module = appModule;
    }

    public static Factory<EventBus> create(final AppModule2 appModule) {
        return new EventBusFactory(appModule);
    }
}
