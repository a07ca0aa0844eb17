/*
 * Deferred action for the About drawer item. When run, it reports the item to the stats logger.
 * Then, if the presenter still has both a view and a context, it hands that view an explicit
 * intent for the about screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import ru.yandex.se.log.DrawerItemType;
import ru.yandex.searchplugin.AboutActivity;

final class AboutRunnable implements Runnable
{
    private final DrawerPresenterImpl model;
    private final StatLogger tracker;

    @Override
    public final void run()
    {
        DrawerPresenterImpl drawerPresenterImpl = model;
        // Logged before the null checks, so the click is counted even when no navigation follows.
        tracker.logDrawerItem(DrawerItemType.ABOUT);
        DrawerNavigator drawerNavigator = drawerPresenterImpl.view;
        Context context = drawerPresenterImpl.context;
        if (drawerNavigator != null && context != null) {
            drawerNavigator.startService(new Intent(context, AboutActivity.class));
        }
    }

    private AboutRunnable(DrawerPresenterImpl drawerPresenterImpl, StatLogger analyticsReporter)
    {
        model = drawerPresenterImpl;
        tracker = analyticsReporter;
    }

    public static Runnable create(DrawerPresenterImpl drawerPresenterImpl, StatLogger analyticsReporter)
    {
        return new AboutRunnable(drawerPresenterImpl, analyticsReporter);
    }
}
