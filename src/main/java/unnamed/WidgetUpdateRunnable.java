/*
 * Main-thread step posted after a failed viewport fetch; it grows the notification bar's stored
 * refresh interval through a static WidgetUpdater method.
 */
package unnamed;

final class WidgetUpdateRunnable implements Runnable {
    private final WidgetUpdater widgetUpdater;

    @Override
    public final void run() {
        WidgetUpdater.scheduleNotificationRefresh();
    }

    private WidgetUpdateRunnable(WidgetUpdater widgetUpdater)
    {
        this.widgetUpdater = widgetUpdater;
    }

    public static Runnable create(WidgetUpdater widgetUpdater)
    {
        return new WidgetUpdateRunnable(widgetUpdater);
    }
}
