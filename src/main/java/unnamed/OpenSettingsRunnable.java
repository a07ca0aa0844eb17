/*
 * Posted to the drawer view when the settings item is picked. It logs the SETTINGS drawer event,
 * then, only if the presenter still has both view and context, hands SettingsActivity's intent to
 * the view's startService. Logging happens even after detach.
 */
package unnamed;

import android.content.Context;

import ru.yandex.se.log.DrawerItemType;
import ru.yandex.searchplugin.settings.SettingsActivity;

final class OpenSettingsRunnable implements Runnable {
    private final DrawerPresenterImpl presenter;
    private final StatLogger statLogger;

    @Override
    public final void run() {
        DrawerPresenterImpl drawerPresenterImpl = presenter;
        statLogger.logDrawerItem(DrawerItemType.SETTINGS);
        DrawerNavigator view = drawerPresenterImpl.view;
        Context context = drawerPresenterImpl.context;
        if (view != null && context != null) {
            view.startService(SettingsActivity.createIntent(context));
        }
    }

    private OpenSettingsRunnable(DrawerPresenterImpl presenter, StatLogger statLogger) {
        this.presenter = presenter;
        this.statLogger = statLogger;
    }

    public static Runnable create(DrawerPresenterImpl presenter, StatLogger statLogger) {
        return new OpenSettingsRunnable(presenter, statLogger);
    }
}
