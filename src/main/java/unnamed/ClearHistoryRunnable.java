/*
 * Runnable posted to the drawer view when the clear-history item is chosen. It logs the
 * CLEARHISTORY drawer event, then closes the view if the presenter still has one. The log call
 * runs even after the view has been detached.
 */
package unnamed;

import ru.yandex.se.log.DrawerItemType;

final class ClearHistoryRunnable implements Runnable {
    private final DrawerPresenterImpl presenter;
    private final StatLogger statLogger;

    @Override
    public final void run() {
        DrawerPresenterImpl drawerPresenterImpl = presenter;
        statLogger.logDrawerItem(DrawerItemType.CLEARHISTORY);
        DrawerNavigator view = drawerPresenterImpl.view;
        if (view != null) {
            view.close();
        }
    }

    private ClearHistoryRunnable(DrawerPresenterImpl presenter, StatLogger statLogger) {
        this.presenter = presenter;
        this.statLogger = statLogger;
    }

    public static Runnable create(DrawerPresenterImpl presenter, StatLogger statLogger) {
        return new ClearHistoryRunnable(presenter, statLogger);
    }
}
