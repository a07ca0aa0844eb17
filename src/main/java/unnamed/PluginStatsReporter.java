/*
 * Sends widget and install statistics to the stat logger and uses SyncPreferences to limit how
 * often each is sent. The heartbeat goes at most once per day per plugin id, the first click once
 * per plugin id, and the install clids once each time sync is disabled, after which resetSync
 * runs.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.concurrent.TimeUnit;

import ru.yandex.se.log.WidgetLifecycleEventType;

public final class PluginStatsReporter {
    /**
     * One day in milliseconds.
     */
    private static final long HEARTBEAT_INTERVAL = TimeUnit.DAYS.toMillis(1L);

    public static void sendHeartbeat(Context context, String pluginId) {
        AppComponent searchComponent = SearchComponents.getSearchComponent(context);
        SyncPreferences prefs = searchComponent.getSyncPreferences();
        long time = prefs.getSyncTime(pluginId);
        // The stored time doubles as the last-heartbeat time; it is updated only after a report,
        // so skipped calls do not push the window back.
        if (System.currentTimeMillis() - time >= HEARTBEAT_INTERVAL) {
            // The plugin id is converted to a widget size before reporting.
            LoggerRegistry.getStatLogger().reportWidgetEvent(WidgetSizes.toWidgetSize(pluginId), WidgetLifecycleEventType.HEARTBEAT);
            prefs.setSyncTime(pluginId, System.currentTimeMillis());
        }
    }

    public static void sendFirstClick(Context context, String pluginId) {
        AppComponent searchComponent = SearchComponents.getSearchComponent(context);
        SyncPreferences prefs = searchComponent.getSyncPreferences();
        // Once the key exists, the first-click event is never sent again for that id.
        if (!prefs.hasSyncKey(pluginId)) {
            LoggerRegistry.getStatLogger().reportWidgetEvent(WidgetSizes.toWidgetSize(pluginId), WidgetLifecycleEventType.FIRSTCLICK);
            prefs.setSyncOption(pluginId, true);
        }
    }

    public static void reportPluginState(Context context) {
        AppComponent searchComponent = SearchComponents.getSearchComponent(context);
        SyncPreferences prefs = searchComponent.getSyncPreferences();
        // Runs only while sync is disabled; resetSync after the report changes that state.
        if (!prefs.isSyncEnabled()) {
            ClidResolverHolder.getInstance();
            // The clids are read in CLID_1004, CLID_1, CLID_1002, CLID_1003 order, matching
            // reportInstallClids' argument order after the install time.
            String queryClid = ClidResolver.getClidForType("ru.yandex.searchplugin", ClidManager.CLID_1004);
            String pluginClid = ClidResolver.getClidForType("ru.yandex.searchplugin", ClidManager.CLID_1);
            String firstClid = ClidResolver.getClidForType("ru.yandex.searchplugin", ClidManager.CLID_1002);
            String secondClid = ClidResolver.getClidForType("ru.yandex.searchplugin", ClidManager.CLID_1003);
            LoggerRegistry.getStatLogger().reportInstallClids(getNextPluginInstallTime(context), queryClid, pluginClid, firstClid, secondClid);
            prefs.resetSync();
        }
    }

    /**
     * Returns the first install time of "ru.yandex.searchplugin.next" in milliseconds, or -1 when
     * that package is not installed.
     */
    private static long getNextPluginInstallTime(Context context) {
        PackageManager pm = context.getPackageManager();

        long time;
        try {
            PackageInfo info = pm.getPackageInfo("ru.yandex.searchplugin.next", 0);
            time = info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            time = -1L;
        }

        return time;
    }
}
