/*
 * Dagger members injector for SearchTabFragment. create wires in the Fragment superclass injector
 * and three providers. injectMembers runs the Fragment injector first, then fills suggestManager,
 * settings and permissionHelper with a fresh get() from each provider. A null target throws
 * NullPointerException, and a target of another type fails the cast.
 */
package unnamed;

import dagger.internal.Factory;

import dagger.MembersInjector;
import android.support.v4.app.Fragment;

import javax.inject.Provider;

public final class FragmentMembersInjector implements MembersInjector {
    private final MembersInjector<Fragment> fragmentInjector;
    private final Provider<PhraseSpotterController> phraseSpotterControllerProvider;
    private final Provider<AppPreferences> appPreferencesProvider;
    private final Provider<PermissionManager> permissionManagerProvider;

    @Override
    public final void injectMembers(Object target) {
        SearchTabFragment instance = (SearchTabFragment) target;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Runs first so that Fragment-level members are set before the subclass fields.
        fragmentInjector.injectMembers(instance);
        instance.suggestManager = phraseSpotterControllerProvider.get();
        instance.settings = appPreferencesProvider.get();
        instance.permissionHelper = permissionManagerProvider.get();
    }

    private FragmentMembersInjector(MembersInjector<Fragment> fragmentInjector, Provider<PhraseSpotterController> phraseSpotterControllerProvider, Provider<AppPreferences> appPreferencesProvider, Provider<PermissionManager> permissionManagerProvider) {
        // These asserts check only when assertions are enabled; otherwise a null argument shows up
        // later as a NullPointerException in injectMembers.
        assert fragmentInjector != null;
        this.fragmentInjector = fragmentInjector;
        assert phraseSpotterControllerProvider != null;
        this.phraseSpotterControllerProvider = phraseSpotterControllerProvider;
        assert appPreferencesProvider != null;
        this.appPreferencesProvider = appPreferencesProvider;
        assert permissionManagerProvider != null;
        this.permissionManagerProvider = permissionManagerProvider;
    }

    public static MembersInjector<SearchTabFragment> create(MembersInjector<Fragment> fragmentInjector, Provider<PhraseSpotterController> phraseSpotterControllerProvider, Provider<AppPreferences> appPreferencesProvider, Provider<PermissionManager> permissionManagerProvider) {
        return new FragmentMembersInjector(fragmentInjector, phraseSpotterControllerProvider, appPreferencesProvider, permissionManagerProvider);
    }
}
