/*
 * Builds a PhraseSpotterControllerImpl from a Context provider and a NotificationSettings
 * provider, with create() returning the factory as Factory<PhraseSpotterController>. Each get()
 * reads both providers and constructs a new controller; nothing is cached.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class PhraseSpotterControllerFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final PhraseSpotterModule module;
    private final Provider<NotificationSettings> settingsProvider;

    @Override
    public final Object get() {
        // The context is read before the settings, following left-to-right argument evaluation.
        return new PhraseSpotterControllerImpl(this.contextProvider.get(), this.settingsProvider.get());
    }

    private PhraseSpotterControllerFactory(PhraseSpotterModule module, Provider<Context> contextProvider, Provider<NotificationSettings> settingsProvider) {
        // These asserts reject null only with assertions enabled; otherwise a null provider fails
        // inside get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static Factory<PhraseSpotterController> create(PhraseSpotterModule module, Provider<Context> contextProvider, Provider<NotificationSettings> settingsProvider) {
        return new PhraseSpotterControllerFactory(module, contextProvider, settingsProvider);
    }
}
