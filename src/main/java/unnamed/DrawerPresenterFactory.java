/*
 * Builds a DrawerPresenterImpl from four providers: Context, AppPreferences, HistoryController and
 * StubFeature. The constructor is private, so create() is the only way in, and it returns the
 * factory as Factory<DrawerPresenter> although the class implements raw Factory. Nothing is
 * cached, so each get() pulls fresh values from all four providers and constructs a new presenter.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class DrawerPresenterFactory implements Factory {
    private final ApplicationModule module;
    private final Provider<Context> contextProvider;
    private final Provider<AppPreferences> settingsProvider;
    private final Provider<HistoryController> storeProvider;
    private final Provider<StubFeature> statsHelperProvider;

    @Override
    public final Object get() {
        // Java evaluates the arguments left to right: context, settings, store, then stats helper;
        // an exception from any provider stops the presenter from being built.
        return new DrawerPresenterImpl(contextProvider.get(), settingsProvider.get(), storeProvider.get(), statsHelperProvider.get());
    }

    private DrawerPresenterFactory(ApplicationModule module, Provider<Context> contextProvider, Provider<AppPreferences> settingsProvider, Provider<HistoryController> storeProvider, Provider<StubFeature> statsHelperProvider) {
        // These asserts reject null only with assertions enabled; otherwise a null provider fails
        // inside get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
        assert statsHelperProvider != null;
        this.statsHelperProvider = statsHelperProvider;
    }

    public static Factory<DrawerPresenter> create(ApplicationModule module,
                                                              Provider<Context> contextProvider,
                                                              Provider<AppPreferences> settingsProvider,
                                                              Provider<HistoryController> storeProvider,
                                                              Provider<StubFeature> statsHelperProvider) {
        return new DrawerPresenterFactory(module, contextProvider, settingsProvider, storeProvider, statsHelperProvider);
    }

}
