/*
 * Deferred action for the feedback drawer item. It reports the item to the stats logger and, when
 * the presenter still has a context, opens a support email through BrowserIntents.
 */
package unnamed;

import ru.yandex.se.log.DrawerItemType;

final class FeedbackRunnable implements Runnable
{
    private final DrawerPresenterImpl model;
    private final StatLogger tracker;

    @Override
    public final void run() {
        DrawerPresenterImpl drawerPresenterImpl = model;
        tracker.logDrawerItem(DrawerItemType.FEEDBACK);
        // Unlike the about action, no view is needed; only the context is checked.
        if (drawerPresenterImpl.context != null) {
            BrowserIntents.sendSupportEmail(drawerPresenterImpl.context);
        }
    }

    private FeedbackRunnable(DrawerPresenterImpl drawerPresenterImpl, StatLogger analyticsReporter)
    {
        model = drawerPresenterImpl;
        tracker = analyticsReporter;
    }

    public static Runnable create(DrawerPresenterImpl drawerPresenterImpl, StatLogger analyticsReporter)
    {
        return new FeedbackRunnable(drawerPresenterImpl, analyticsReporter);
    }
}
