/*
 * Widget provider driven entirely by a WidgetConfig. Each update inflates the configured layout,
 * lets the customizer adjust it, wires two click targets and sends a heartbeat.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

public class ConfigurableWidgetProvider extends BaseWidgetProvider {

    private final WidgetConfig config;

    public ConfigurableWidgetProvider(WidgetConfig config) {
        this.config = config;
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews view = new RemoteViews(context.getPackageName(), config.layoutRes);
        config.viewsCustomizer.applyLayout(view);

        // The two targets differ only in the boolean passed when their intents are created.
        PendingIntent pi = BrowserIntents.createWidgetPendingIntent(context, config.widgetName, true);
        view.setOnClickPendingIntent(config.primaryViewId, pi);

        PendingIntent pi2 = BrowserIntents.createWidgetPendingIntent(context, config.widgetName, false);
        view.setOnClickPendingIntent(config.secondaryViewId, pi2);

        // Every widget id in the batch receives the same views.
        appWidgetManager.updateAppWidget(appWidgetIds, view);
        PluginStatsReporter.sendHeartbeat(context, config.widgetName);
    }

    @Override
    public final String getWidgetType() {
        // The config name is also the key for sync flags and lifecycle stats.
        return config.widgetName;
    }
}
