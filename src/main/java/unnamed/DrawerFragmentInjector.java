/*
 * Dagger members injector for the drawer fragment. It first runs the injector for the Fragment
 * base type. Then it fills the fragment's presenter, image loader and preferences fields from
 * their providers. Each injection asks the providers again, so whether instances are shared
 * depends on the providers' scopes.
 */
package unnamed;

import dagger.MembersInjector;
import android.support.v4.app.Fragment;

import javax.inject.Provider;

import ru.yandex.searchplugin.am.DrawerFragment;

public final class DrawerFragmentInjector implements MembersInjector
{
    private final MembersInjector<Fragment> superInjector;
    private final Provider<DrawerPresenter> presenterProvider;
    private final Provider<ImageLoader> eventsProvider;
    private final Provider<AppPreferences> themeProvider;

    @Override
    public final void injectMembers(Object drawerFragment) {
        DrawerFragment drawerFragment2 = (DrawerFragment)drawerFragment;
        // The cast above lets null through, so this is where a null target is caught, with a clear
        // message.
        if (drawerFragment2 == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-type members go first, and the drawer's own fields are set on top of an already
        // injected Fragment.
        superInjector.injectMembers(drawerFragment2);
        drawerFragment2.presenter = presenterProvider.get();
        drawerFragment2.imageLoader = eventsProvider.get();
        drawerFragment2.preferences = themeProvider.get();
    }

    private DrawerFragmentInjector(MembersInjector<Fragment> valueConsumer, Provider<DrawerPresenter> presenter,
                                   Provider<ImageLoader> images, Provider<AppPreferences> preferences)
    {
        // The asserts only run when assertions are enabled; otherwise a null provider is stored
        // and fails at injection time.
        assert valueConsumer != null;
        superInjector = valueConsumer;
        assert presenter != null;
        presenterProvider = presenter;
        assert images != null;
        eventsProvider = images;
        assert preferences != null;
        themeProvider = preferences;
    }

    public static MembersInjector<DrawerFragment> create(MembersInjector<Fragment> valueConsumer,
                                                       Provider<DrawerPresenter> presenter,
                                                       Provider<ImageLoader> images,
                                                       Provider<AppPreferences> preferences)
    {
        return new DrawerFragmentInjector(valueConsumer, presenter, images, preferences);
    }
}
