/*
 * App-widget provider for the 4x4 widget that draws nothing itself: each lifecycle callback and
 * update broadcast becomes an intent for BigWidgetService, which renders the widget and keeps its
 * state. Static helpers let other code request a full update, query the placed widget ids, or push
 * toolbar and card changes straight to the service. requestUpdate goes through the broadcast path,
 * so the update ends up in onReceive and then startUpdate.
 */
package ru.yandex.searchplugin;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import unnamed.BaseWidgetProvider;

public class BigWidget extends BaseWidgetProvider
{
    @Override
    public final String getWidgetType()
    {
        return "4x4";
    }

    @Override
    public void onEnabled(Context context)
    {
        super.onEnabled(context);
        context.startService(BigWidgetService.createEnabledIntent(context));
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The two data-expiry actions share the update path with the standard update broadcast;
        // every other action goes to the base provider.
        switch (intent.getAction())
        {
            case AppWidgetManager.ACTION_APPWIDGET_UPDATE:
            case "ru.yandex.searchplugin.next.action.ACTION_DATA_EXPIRED_ALL":
            case "ru.yandex.searchplugin.next.action.ACTION_DATA_EXPIRED_TRAFFIC":
                startUpdate(context);
                break;
            default:
                super.onReceive(context, intent);
        }
    }

    @Override
    public void onDisabled(Context context)
    {
        // The disable intent is sent before the poison pill, so the service handles it before the
        // pill sets stopRequested, after which onHandleIntent ignores further intents.
        context.startService(BigWidgetService.createDisabledIntent(context));
        super.onDisabled(context);
        context.startService(BigWidgetService.createPoisonPillIntent(context));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        startUpdate(context);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions)
    {
        context.startService(BigWidgetService.createOptionChangedIntent(context, newOptions));
    }

    private static void startUpdate(Context context)
    {
        context.startService(BigWidgetService.createUpdateIntent(context));
    }

    public static void requestUpdate(Context context)
    {
        // Sends the standard update broadcast to this provider with all current ids; onReceive
        // then turns it into a service update.
        Intent updateIntent = new Intent(context, BigWidget.class);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, BigWidget.getWidgetIds(context));
        updateIntent.setData(Uri.parse(updateIntent.toUri(Intent.URI_INTENT_SCHEME)));
        context.sendBroadcast(updateIntent);
    }

    public static int[] getWidgetIds(Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 || context.getResources() != null)
        {
            return AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, BigWidget.class));
        }
        else
        {
            return new int[0];
        }
    }

    public static boolean hasWidgets(Context context)
    {
        // A widget exists when the first id is not INVALID_APPWIDGET_ID, which means the id array
        // is non-empty.
        return getFirstWidgetId(context) != AppWidgetManager.INVALID_APPWIDGET_ID;
    }

    public static int getFirstWidgetId(Context context)
    {
        int[] widgetsIds = getWidgetIds(context);
        // A null or empty array maps to INVALID_APPWIDGET_ID; otherwise the first id is returned,
        // so with several widgets callers such as getHeightSpec use only the first one's options.
        return widgetsIds == null || widgetsIds.length == 0
                ? AppWidgetManager.INVALID_APPWIDGET_ID
                : widgetsIds[0];
    }

    public static void sendToolbarUpdate(Context context)
    {
        context.startService(BigWidgetService.createUpdateToolbarIntent(context));
    }

    /**
     * widgetType is the bar id whose page the service advances by one; hideMigrationHelper makes
     * the service rebuild the weather bar as well.
     */
    public static void showNextCard(Context context, int widgetType, boolean hideMigrationHelper)
    {
        context.startService(BigWidgetService.createShowNextCardIntent(context, widgetType, hideMigrationHelper));
    }

    public static void resetNewsBar(Context context)
    {
        BigWidgetService.resetNewsBar(context);
    }

    public static boolean isNarrow(Context context, int widthMeasureSpec)
    {
        return BigWidgetService.isNarrow(context, widthMeasureSpec);
    }
}
