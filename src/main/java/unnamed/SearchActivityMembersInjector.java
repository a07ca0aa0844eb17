/*
 * Built through create with one injector for the base class and one provider per field. Each
 * injectMembers call asks every provider again, so whether the activity gets a shared or a fresh
 * object is up to the provider.
 */
package unnamed;

import javax.inject.Provider;

import dagger.MembersInjector;
import ru.yandex.searchplugin.ActivityWithExitAnimation;
import ru.yandex.searchplugin.SearchActivity;

/**
 * Injects a SearchActivity: the base activity's members first, then its phrase spotter,
 * preferences and permission manager.
 */
public final class SearchActivityMembersInjector implements MembersInjector<SearchActivity> {
    private final MembersInjector<ActivityWithExitAnimation> supertypeInjector;
    private final Provider<PhraseSpotterController> sessionTrackerProvider;
    private final Provider<AppPreferences> settingsProvider;
    private final Provider<PermissionManager> permissionHelperProvider;

    private SearchActivityMembersInjector(MembersInjector<ActivityWithExitAnimation> supertypeInjector,
            Provider<PhraseSpotterController> sessionTrackerProvider, Provider<AppPreferences> settingsProvider,
            Provider<PermissionManager> permissionHelperProvider) {
        // Asserts run only when assertions are enabled at runtime; otherwise a null provider is
        // accepted here and fails later in injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert sessionTrackerProvider != null;
        this.sessionTrackerProvider = sessionTrackerProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert permissionHelperProvider != null;
        this.permissionHelperProvider = permissionHelperProvider;
    }

    @Override
    public void injectMembers(SearchActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base class fields go in first and the subclass fields last. A provider that throws
        // leaves the activity partly injected.
        supertypeInjector.injectMembers(instance);
        instance.sessionTracker = sessionTrackerProvider.get();
        instance.settings = settingsProvider.get();
        instance.permissionHelper = permissionHelperProvider.get();
    }

    /**
     * The constructor is private, so create is the only way to build one.
     */
    public static MembersInjector<SearchActivity> create(MembersInjector<ActivityWithExitAnimation> supertypeInjector,
            Provider<PhraseSpotterController> sessionTrackerProvider, Provider<AppPreferences> settingsProvider,
            Provider<PermissionManager> permissionHelperProvider) {
        return new SearchActivityMembersInjector(supertypeInjector, sessionTrackerProvider, settingsProvider, permissionHelperProvider);
    }
}
