/*
 * Runs when one of the app's widget providers is disabled. It asks the package manager for every
 * receiver in the app's own package that handles ACTION_APPWIDGET_UPDATE, which means every widget
 * provider of any size. It then asks AppWidgetManager for the ids bound to each of them. Only when
 * none has a placed widget is the refresh alarm cancelled through WidgetUpdater's alarm scheduler.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/**
 * Follows the app's widgets going: when the last of them (of any size) is gone, the refresh
 * alarms that kept their data fresh are cancelled.
 */
public final class WidgetLifecycle {
    private final Context context;

    public WidgetLifecycle(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onWidgetDisabled(String widgetType) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // setPackage limits the query to this app's receivers, so widgets of other apps never keep
        // the alarm alive.
        for (ResolveInfo provider : context.getPackageManager().queryBroadcastReceivers(
                new android.content.Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName()),
                PackageManager.GET_META_DATA)) {
            ComponentName component = new ComponentName(provider.activityInfo.packageName, provider.activityInfo.name);
            int[] ids = manager.getAppWidgetIds(component);
            // A null or empty id array counts as no widgets; the first provider that still has one
            // ends the method with the alarm left in place.
            if (ids != null && ids.length > 0) {
                return;
            }
        }
        WidgetUpdater.getInstance(context).alarmScheduler.cancelWidgetUpdate();
    }
}
