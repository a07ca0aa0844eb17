/*
 * Reports widget added and removed lifecycle events to the stat logger. A per-type sync flag makes
 * sure ADDED is sent only once until that widget type is disabled. Subclasses supply the type key
 * through getWidgetType.
 */
package unnamed;

import android.appwidget.AppWidgetProvider;
import android.content.Context;

import ru.yandex.se.log.WidgetLifecycleEventType;

public abstract class BaseWidgetProvider extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        SyncPreferences syncPreferences =
                SearchComponents.getSearchComponent(context).getSyncPreferences();
        // A set flag means ADDED was already reported for this type, and only onDisabled resets
        // it.
        if (!syncPreferences.isSynced(getWidgetType())) {
            LoggerRegistry.getStatLogger().reportWidgetEvent(WidgetSizes.toWidgetSize(getWidgetType()), WidgetLifecycleEventType.ADDED);
            syncPreferences.setSyncFlag(getWidgetType(), true);
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // Sync state is reset before REMOVED is logged, so a later onEnabled reports ADDED again.
        SearchComponents.getSearchComponent(context)
                .getSyncPreferences()
                .clearSync(getWidgetType());
        SearchComponents.getSearchComponent(context)
                .getSyncPreferences()
                .setSyncFlag(getWidgetType(), false);
        LoggerRegistry.getStatLogger().reportWidgetEvent(WidgetSizes.toWidgetSize(getWidgetType()), WidgetLifecycleEventType.REMOVED);
    }

    public abstract String getWidgetType();
}
