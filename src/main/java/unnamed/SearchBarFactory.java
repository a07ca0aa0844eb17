package unnamed;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchBarFactory implements Factory<DrawerSearchListener> {
    private final Provider<AppPreferences> configProvider;
    private final ActivityModule module;
    private final Provider<InstantSearchHost> panelListenerProvider;
    private final Provider<SpeechLauncher> loggerProvider;
    private final Provider<StubFeature> settingsProvider;

    @Override
    public final DrawerSearchListener get() {
        ActivityModule activityModule = module;
        Provider<StubFeature> settingsProvider = this.settingsProvider;
        return new SearchBarPresenter(settingsProvider.get(), configProvider.get(), activityModule.activity, panelListenerProvider.get(), loggerProvider.get()) {
            // The bar is there once the opened drawer has handed it over.
            @Override
            protected boolean isAvailable() {
                return searchBar != null;
            }
        };
    }

    private SearchBarFactory(final ActivityModule module, final Provider<StubFeature> settingsProvider,
                             final Provider<AppPreferences> configProvider, final Provider<InstantSearchHost> panelListenerProvider,
                             final Provider<SpeechLauncher> loggerProvider) {
        assert module != null;
        this.module = module;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
        assert panelListenerProvider != null;
        this.panelListenerProvider = panelListenerProvider;
        assert loggerProvider != null;
        this.loggerProvider = loggerProvider;
    }

    public static Factory<DrawerSearchListener> create(final ActivityModule activityModule,
                                                                  final Provider<StubFeature> settingsProvider,
                                                                  final Provider<AppPreferences> configProvider,
                                                                  final Provider<InstantSearchHost> panelListenerProvider,
                                                                  final Provider<SpeechLauncher> loggerProvider) {
        return new SearchBarFactory(activityModule, settingsProvider, configProvider, panelListenerProvider, loggerProvider);
    }
}
