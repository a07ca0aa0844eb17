/*
 * Reads widget settings from resources and re-arms the widget refresh after boot. It does this by
 * scheduling an update and refreshing the notification through the shared WidgetUpdater.
 */
package unnamed;

import android.content.Context;

import ru.yandex.searchplugin.R;

/**
 * The widgets' settings as the app reads them, and what the widgets do on boot: arm their
 * refresh alarms again (alarms don't outlive a reboot).
 */
public final class WidgetSettings {
    private final Context context;

    public WidgetSettings(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onBootCompleted() {
        WidgetUpdater updater = WidgetUpdater.getInstance(context);
        updater.scheduleUpdate(false, false);
        updater.updateNotification();
    }

    /** Whether the big widget shows its last bar, the one with more of the app. */
    public boolean isMoreEnabled() {
        // Comes from a boolean resource, so the answer can differ between resource configurations
        // without any code change.
        return context.getResources().getBoolean(R.bool.widget_more_enabled);
    }
}
