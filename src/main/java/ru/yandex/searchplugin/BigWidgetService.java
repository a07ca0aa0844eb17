/*
 * Background intent handler that renders the 4x4 widget. Callers build intents with the static
 * factories, the base IntentHandlerService delivers them to onHandleIntent, and each action
 * rebuilds the full RemoteViews, patches only the toolbar or one bar through
 * partiallyUpdateAppWidget, toggles the installed state, or sets stopRequested. Once the poison
 * pill sets that flag, later intents are ignored and stopSelfWithId may stop the service. Bar
 * pages, city name, widget state and last update time live in WidgetPreferences, and refresh
 * schedules data collection through WidgetUpdater.
 */
package ru.yandex.searchplugin;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Date;

import ru.yandex.searchplugin.assistant.AssistantService;
import ru.yandex.searchplugin.assistant.receivers.AssistantBroadcastReceiver;
import ru.yandex.searchplugin.widgets.big.preferences.BigWidgetSettingsActivity;

import unnamed.AssistantIntentFactory;
import unnamed.CardImageLoadListener;
import unnamed.CardWidgetProvider;
import unnamed.CardWidgetView;
import unnamed.IntentHandlerService;
import unnamed.PluginStatsReporter;
import unnamed.PluralResources;
import unnamed.SearchComponents;
import unnamed.ShortcutInitializer;
import unnamed.SpeechKitHelper;
import unnamed.TabletUtils;
import unnamed.BrowserIntents;
import unnamed.WidgetPreferences;
import unnamed.WidgetType;
import unnamed.WidgetUpdater;

public class BigWidgetService extends IntentHandlerService
{
    private static final String ACTION_WIDGET_ENABLED = "ru.yandex.searchplugin.next.action.ACTION_WIDGET_ENABLED";
    private static final String ACTION_WIDGET_DISABLED = "ru.yandex.searchplugin.next.action.ACTION_WIDGET_DISABLED";
    private static final String ACTION_WIDGET_UPDATE = "ru.yandex.searchplugin.next.action.ACTION_WIDGET_UPDATE";
    private static final String ACTION_WIDGET_OPTION_CHANGED = "ru.yandex.searchplugin.next.action.ACTION_WIDGET_OPTION_CHANGED";
    private static final String ACTION_POISON_PILL = "ru.yandex.searchplugin.next.action.ACTION_POISON_PILL";
    private static final String ACTION_SHOW_NEXT_CARD = "ru.yandex.searchplugin.next.action.ACTION_SHOW_NEXT_CARD";
    private static final String ACTION_UPDATE_TOOLBAR = "ru.yandex.searchplugin.next.action.ACTION_UPDATE_TOOLBAR";
    private static final String EXTRA_BAR_NUMBER = "EXTRA_BAR_NUMBER";
    private static final String EXTRA_HIDE_MIGRATION_HELPER = "EXTRA_HIDE_MIGRATION_HELPER";

    /**
     * With mode UNSPECIFIED and size 0 this spec is the int 0; isNarrow returns false for it, and
     * it also serves as the fallback pixel size on tablets.
     */
    private static final int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    /**
     * Set only by the poison pill and reset in onCreate when widgets exist; while it is true,
     * onHandleIntent drops every intent and stopSelfWithId may stop the service.
     */
    private boolean stopRequested = false;
    /**
     * Snapshot of the last seen configuration, filled in onCreate and after each change, so that
     * locale and orientation can be compared.
     */
    private final Configuration lastConfig = new Configuration();

    public BigWidgetService()
    {
        super("BigWidgetService");
    }

    private static Intent createIntent(Context context, String action)
    {
        Intent intent = new Intent(context, BigWidgetService.class);
        intent.setAction(action);
        return intent;
    }

    static Intent createDisabledIntent(Context context)
    {
        return createIntent(context, ACTION_WIDGET_DISABLED);
    }

    static Intent createEnabledIntent(Context context)
    {
        return createIntent(context, ACTION_WIDGET_ENABLED);
    }

    static Intent createUpdateIntent(Context context)
    {
        return createIntent(context, ACTION_WIDGET_UPDATE);
    }

    /**
     * Carries the new options bundle as extras, so updateWidget can read the size keys from the
     * intent instead of asking AppWidgetManager.
     */
    static Intent createOptionChangedIntent(Context context, Bundle extras)
    {
        Intent intent = createIntent(context, ACTION_WIDGET_OPTION_CHANGED);
        intent.putExtras(extras);
        return intent;
    }

    static Intent createShowNextCardIntent(Context context, int widgetType, boolean hideMigrationHelper)
    {
        Intent intent = createIntent(context, ACTION_SHOW_NEXT_CARD);
        intent.putExtra(EXTRA_BAR_NUMBER, widgetType);
        intent.putExtra(EXTRA_HIDE_MIGRATION_HELPER, hideMigrationHelper);
        return intent;
    }

    static Intent createUpdateToolbarIntent(Context context)
    {
        return createIntent(context, ACTION_UPDATE_TOOLBAR);
    }

    static Intent createPoisonPillIntent(Context context)
    {
        return createIntent(context, ACTION_POISON_PILL);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        Context context = getApplicationContext();
        // A locale change schedules a WidgetUpdater update with the second flag true, unlike
        // refresh, which passes false twice. An orientation change only re-renders through the
        // update broadcast, because the sizes read in getHeightSpec depend on orientation.
        boolean localeChanged = !lastConfig.locale.equals(newConfig.locale);
        if (localeChanged)
        {
            WidgetUpdater.getInstance(context).scheduleUpdate(false, true);
        }
        boolean orientationChanged = lastConfig.orientation != newConfig.orientation;
        if (orientationChanged)
        {
            BigWidget.requestUpdate(context);
        }
        // Copied last, so the next call compares against this configuration.
        lastConfig.setTo(newConfig);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Context context = getApplicationContext();
        // With no widget placed, the service queues its own poison pill so that later intents are
        // ignored and it can stop.
        if (BigWidget.hasWidgets(context))
        {
            stopRequested = false;
            BigWidget.requestUpdate(context);
            refresh(context);
        }
        else
        {
            context.startService(createPoisonPillIntent(context));
        }
        // Recorded in both branches, so the first configuration change compares against the
        // current state.
        lastConfig.setTo(context.getResources().getConfiguration());
    }

    @Override
    public void onDestroy()
    {
        // Destroying the service also cancels the scheduled widget updates.
        WidgetUpdater.getInstance(getApplicationContext()).alarmScheduler.cancelWidgetUpdate();
        super.onDestroy();
    }

    @Override
    public final void stopSelfWithId(int startId)
    {
        // The service stops only after the poison pill has set stopRequested; otherwise the call
        // is ignored and the service keeps running.
        if (stopRequested)
        {
            stopSelf(startId);
        }
    }

    @Override
    public final void onHandleIntent(Intent intent)
    {
        // After the poison pill, and for a null intent or a null action, nothing is done.
        if (stopRequested)
        {
            return;
        }
        else if (intent == null)
        {
            return;
        }
        final String action = intent.getAction();
        if (action == null)
        {
            return;
        }
        Context context = getApplicationContext();
        switch (action)
        {
            case ACTION_WIDGET_ENABLED:
            {
                createWidgetAndUpdate(context);
                break;
            }
            case ACTION_WIDGET_DISABLED:
            {
                disableWidget(context);
                break;
            }
            case ACTION_WIDGET_UPDATE:
            {
                updateWidget(context, null);
                break;
            }
            case ACTION_WIDGET_OPTION_CHANGED:
            {
                // Passing the intent lets the tablet padding code use its extras, the new options
                // bundle, as the widget size.
                updateWidget(context, intent);
                break;
            }
            case ACTION_UPDATE_TOOLBAR:
            {
                // A fresh RemoteViews that holds only the toolbar changes;
                // partiallyUpdateAppWidget merges them into the existing views instead of
                // replacing the layout.
                RemoteViews widget = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
                updateToolbar(context, widget);
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(BigWidget.getWidgetIds(context), widget);
                break;
            }
            case ACTION_POISON_PILL:
            {
                stopRequested = true;
                break;
            }
            case ACTION_SHOW_NEXT_CARD:
            {
                // -1 marks a missing extra, and such intents are ignored.
                int widgetType = intent.getIntExtra(EXTRA_BAR_NUMBER, -1);
                if (widgetType != -1)
                {
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    RemoteViews widget = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

                    WidgetPreferences preferences = WidgetPreferences.getInstance(context);
                    // The stored page counter is raised by one, for example from 2 to 3, before
                    // addBar rebuilds that bar.
                    preferences.setBarCurrentPage(widgetType, preferences.getBarCurrentPage(widgetType) + 1);
                    addBar(context, widget, WidgetType.fromId(widgetType));

                    boolean hideMigrationHelper = intent.getBooleanExtra(EXTRA_HIDE_MIGRATION_HELPER, false);
                    if (hideMigrationHelper)
                    {
                        addBar(context, widget, WidgetType.WEATHER);
                    }

                    appWidgetManager.partiallyUpdateAppWidget(BigWidget.getWidgetIds(context), widget);
                }
                break;
            }
        }
    }

    private static void createWidgetAndUpdate(Context context)
    {
        int[] widgetIds = BigWidget.getWidgetIds(context);
        // Exactly one placed id means this is the first widget, and in that case the migration
        // hint is skipped.
        if (widgetIds != null && widgetIds.length == 1)
        {
            WidgetPreferences.getInstance(context).skipMigrationHelper();
        }

        ShortcutInitializer.initShortcuts(context);
        // The news bar starts at page 0 for a newly enabled widget.
        resetNewsBar(context);

        WidgetPreferences.getInstance(context).setWidgetInstalled(true);
        refresh(context);
    }

    private static void disableWidget(Context context)
    {
        SearchComponents.getSearchComponent(context).getWidgetLifecycle().onWidgetDisabled("4x4");
        // Both the periodic widget update and the assistant cache clean-up alarm are cancelled,
        // and the widget is marked uninstalled.
        WidgetUpdater.getInstance(context).alarmScheduler.cancelWidgetUpdate();
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .cancel(AssistantService.getCleanUpCacheIntent(context));
        WidgetPreferences.getInstance(context).setWidgetInstalled(false);
        WidgetPreferences.getInstance(context).skipMigrationHelper();
    }

    private static void updateWidget(Context context, Intent intent)
    {
        PluginStatsReporter.sendHeartbeat(context, "4x4");
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] widgetIds = BigWidget.getWidgetIds(context);
        // With no placed widgets there is nothing to render, and no refresh is scheduled.
        if ((widgetIds == null) || (widgetIds.length <= 0))
        {
            return;
        }
        refresh(context);

        RemoteViews widget = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

        // The height per bar decides between the narrow and the regular weather card layout.
        final boolean isNarrow = isNarrow(context, getHeightSpec(context));
        RemoteViews newsRemoteViews = new RemoteViews(
                context.getPackageName(), isNarrow ?
                R.layout.widget_card_weather_narrow :
                R.layout.widget_card_weather
        );

        // The frame is cleared before adding, so repeated updates do not stack card views in it.
        widget.removeAllViews(R.id.cards_frame);
        widget.addView(R.id.cards_frame, newsRemoteViews);

        PendingIntent launchViewPortIntent = BrowserIntents.createWidgetPendingIntent(context, "4x4", false);

        widget.setOnClickPendingIntent(R.id.drop_view, launchViewPortIntent);
        // The voice button is clickable only once speech recognition is initialised; otherwise it
        // is INVISIBLE, so it keeps its space in the layout.
        if (SpeechKitHelper.isInitialized())
        {
            PendingIntent voicePendingIntent = BrowserIntents.createWidgetPendingIntent(context, "4x4", true);
            widget.setOnClickPendingIntent(R.id.drop_voice, voicePendingIntent);
            widget.setViewVisibility(R.id.drop_voice, View.VISIBLE);
        }
        else
        {
            widget.setViewVisibility(R.id.drop_voice, View.INVISIBLE);
        }
        Intent intentSettings = BigWidgetSettingsActivity.createIntent(context);
        intentSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntentSettings = PendingIntent.getActivity(context, 0, intentSettings, 0);
        widget.setOnClickPendingIntent(R.id.settings, pendingIntentSettings);

        updateToolbar(context, widget);

        long lastUpdateRequestTime = WidgetPreferences.getInstance(context).getLastUpdateTime();
        Date lastUpdateTime;
        // -1 means no update time is stored yet, so the current time is shown instead.
        if (lastUpdateRequestTime == -1)
        {
            lastUpdateTime = new Date();
        }
        else
        {
            lastUpdateTime = new Date(lastUpdateRequestTime);
        }
        // Shown in 24-hour form, for example 09:05, in the locale from PluralResources.
        widget.setTextViewText(R.id.update_time, new SimpleDateFormat("HH:mm", PluralResources.getLocale(context)).format(lastUpdateTime));
        updateBars(context, widget);

        // On tablets the content is centred with padding: the widget size in pixels is dp times
        // density, and any excess over the tablet maximum is split between opposite sides. For
        // example, 500 dp at density 2 gives 1000 px; with a 900 px maximum, the 100 px excess
        // becomes 50 px on the left and right.
        if (TabletUtils.isTablet(context) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN))
        {
            int widgetWidth;
            int widgetHeight;
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) && BigWidget.hasWidgets(context))
            {
                // Options from the option-changed intent are preferred because they carry the new
                // size; otherwise the first widget's stored options are used.
                Bundle widgetOptions = intent != null
                        ? intent.getExtras()
                        : AppWidgetManager.getInstance(context).getAppWidgetOptions(BigWidget.getFirstWidgetId(context));
                int heightDp;
                int widthDp;
                // Portrait reads the minimum width and maximum height, and landscape the maximum
                // width and minimum height, matching how widget size ranges are reported for each
                // orientation.
                if (TabletUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT)
                {
                    widthDp = widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
                    heightDp = widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
                }
                else
                {
                    widthDp = widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
                    heightDp = widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
                }
                float density = context.getResources().getDisplayMetrics().density;
                widgetWidth = (int) (widthDp * density);
                widgetHeight = (int) (heightDp * density);
            }
            else
            {
                // Both sizes become 0, which is below the maxima, so the padding works out to 0.
                widgetWidth = unspecifiedSpec;
                widgetHeight = unspecifiedSpec;
            }

            Resources resources = context.getResources();
            int maxLayoutWidth = resources.getDimensionPixelSize(R.dimen.big_widget_tablet_max_width);
            int maxLayoutHeight = resources.getDimensionPixelSize(R.dimen.big_widget_tablet_max_height);

            int diffWidth = widgetWidth - maxLayoutWidth;
            int diffHeight = widgetHeight - maxLayoutHeight;

            // Clamped to zero, so a widget smaller than the maximum gets no negative padding.
            diffWidth = Math.max(0, diffWidth);
            diffHeight = Math.max(0, diffHeight);

            if (diffWidth >= 0 && diffHeight >= 0)
            {
                new StringBuilder("Update widget padding. ")
                        .append("widgetWidth=").append(widgetWidth)
                        .append(" maxLayoutWidth=").append(maxLayoutWidth)
                        .append(" diffWidth=").append(diffWidth);
                new StringBuilder("Update widget padding. ")
                        .append("widgetHeight=").append(widgetHeight)
                        .append(" maxLayoutHeight=").append(maxLayoutHeight)
                        .append(" diffHeight=").append(diffHeight);
                // Integer division: an excess of 101 px gives 50 px on each side.
                widget.setViewPadding(R.id.widget_root, diffWidth / 2, diffHeight / 2, diffWidth / 2, diffHeight / 2);
            }
        }

        // The hint shows until the migration helper is marked skipped; its OK button sends the
        // close action through the assistant intent factory.
        if (!WidgetPreferences.getInstance(context).shouldSkipMigrationHelper())
        {
            final String migrationHelperText;
            if (TabletUtils.isTablet(context))
            {
                migrationHelperText = context.getString(R.string.news_hint_tablet);
            }
            else
            {
                // On phones the hint appears only if getNewsHint finds a matching bar type; a null
                // result skips it.
                migrationHelperText = getNewsHint(context);
            }

            if (!TextUtils.isEmpty(migrationHelperText))
            {
                RemoteViews migrationHelper = new RemoteViews(context.getPackageName(), R.layout.widget_tablet_migration_helper);
                migrationHelper.setTextViewText(R.id.migration_helper_text, migrationHelperText);
                AssistantIntentFactory assistantIntentFactory = new AssistantIntentFactory(context);
                PendingIntent pendingIntent = assistantIntentFactory.createPendingIntent(
                        new Intent("ru.yandex.searchplugin.viewport.ACTION_MIGRATION_HELPER_CLOSE"));
                migrationHelper.setOnClickPendingIntent(R.id.ok_button, pendingIntent);

                // The hint is added into the weather bar container after updateBars has filled it,
                // so it sits with the weather card until addBar clears that container.
                widget.addView(WidgetType.WEATHER.titleResId, migrationHelper);
            }
        }

        // A full update replaces the whole layout of every placed widget at once.
        appWidgetManager.updateAppWidget(widgetIds, widget);
    }

    private static String getNewsHint(Context context)
    {
        WidgetPreferences preferences = WidgetPreferences.getInstance(context);
        // Only the first three legacy ids are checked, so the array must hold at least three
        // entries. The phone hint is returned if any of them stores "focus" or "afisha" in any
        // letter case; otherwise the result is null.
        final int[] newsIds = WidgetType.getLegacyIds();
        for (int i = 0; i < 3; i++)
        {
            int cardTypeName = newsIds[i];
            String cardType = preferences.getBarCardInfo(cardTypeName);
            if (cardType != null && ("focus".equalsIgnoreCase(cardType) || "afisha".equalsIgnoreCase(cardType)))
            {
                return context.getString(R.string.news_hint_phone);
            }
        }
        return null;
    }

    private static void updateToolbar(Context context, RemoteViews widget)
    {
        int widgetState = WidgetPreferences.getInstance(context).getWidgetState();
        // State 0 means an update is in progress: the progress indicator shows, the refresh button
        // hides, and tapping the city fires only an empty intent. Any other state lets that tap
        // send the manual-refresh broadcast.
        boolean isRendered = widgetState == 0;
        widget.setViewVisibility(R.id.refresh_button, isRendered ? View.INVISIBLE : View.VISIBLE);
        widget.setViewVisibility(R.id.update_progress, isRendered ? View.VISIBLE : View.INVISIBLE);
        final PendingIntent pendingViewportIntent;
        if (isRendered)
        {
            //Do nothing
            AssistantIntentFactory assistantIntentFactory = new AssistantIntentFactory(context);
            Intent dummy = new Intent();
            pendingViewportIntent = assistantIntentFactory.createPendingIntent(dummy);
        }
        else
        {
            Intent refreshIntent = new Intent(context, AssistantBroadcastReceiver.class);
            refreshIntent.setAction("ru.yandex.searchplugin.viewport.ACTION_COLLECT_NEW_DATA_MANUALLY");
            pendingViewportIntent = PendingIntent.getBroadcast(context, 0, refreshIntent, 0);
        }
        widget.setOnClickPendingIntent(R.id.city_info, pendingViewportIntent);

        String text;
        // State 0 shows the locating text and 1 the no-internet text; any other state shows the
        // stored city name, or an empty string when none is stored.
        switch (widgetState)
        {
            case 0:
                text = context.getResources().getString(R.string.updating_toolbar_location);
                break;
            case 1:
                text = context.getResources().getString(R.string.updating_toolbar_no_internet);
                break;
            default:
                text = WidgetPreferences.getInstance(context).getCityName();
                if (TextUtils.isEmpty(text))
                {
                    text = "";
                }
                break;
        }
        widget.setTextViewText(R.id.city_text, text);
    }

    private static void updateBars(Context context, RemoteViews widget)
    {
        // Every bar type is rebuilt on a full update, and only MORE depends on the settings
        // toggle; a hidden bar's container is emptied but kept.
        for (WidgetType widgetType : WidgetType.values())
        {
            boolean shouldBeVisible;
            switch (widgetType)
            {
                case MORE:
                    shouldBeVisible = SearchComponents.getSearchComponent(context).getWidgetSettings().isMoreEnabled();
                    break;
                default:
                    shouldBeVisible = true;
                    break;
            }
            if (shouldBeVisible)
            {
                addBar(context, widget, widgetType);
            }
            else
            {
                removeBar(widget, widgetType);
            }
        }
    }

    private static void removeBar(RemoteViews widget, WidgetType widgetType)
    {
        widget.removeAllViews(widgetType.titleResId);
    }

    private static void addBar(Context context, RemoteViews widget, WidgetType widgetType)
    {
        // Each bar gets its card from the shared provider, and the container is cleared right
        // before adding, so it holds only the new card.
        CardWidgetProvider widgetProvider = SearchComponents.getSearchComponent(context).getCardWidgetProvider();
        int heightSpec = getHeightSpec(context);
        CardWidgetView card = widgetProvider.getWidget(widgetType.cardType.cardClass);
        card.setPageIndex(heightSpec);
        card.bindData(new CardImageLoadListener(context));
        RemoteViews newsView = card.createRemoteViews();
        removeBar(widget, widgetType);
        widget.addView(widgetType.titleResId, newsView);
    }

    private static void refresh(Context context)
    {
        WidgetUpdater.getInstance(context).scheduleUpdate(false, false);
    }

    static boolean isNarrow(Context context, int heightSpec)
    {
        // Only bounded specs can be narrow, and never on tablets. For example, an AT_MOST spec of
        // 120 px is narrow on a phone when card_weather_height is 150 px, while an UNSPECIFIED
        // spec never is.
        switch (View.MeasureSpec.getMode(heightSpec))
        {
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.EXACTLY:
                boolean isTablet = TabletUtils.isTablet(context);
                int size = View.MeasureSpec.getSize(heightSpec);
                int narrowSize = context.getResources().getDimensionPixelSize(R.dimen.card_weather_height);
                return !isTablet && size < narrowSize;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static int getHeightSpec(Context context)
    {
        int heightSpec;
        // Falls back to UNSPECIFIED before Jelly Bean, where widget options are not available, and
        // also when no widget is placed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            heightSpec = unspecifiedSpec;
        }
        else if (!BigWidget.hasWidgets(context))
        {
            heightSpec = unspecifiedSpec;
        }
        else
        {
            Resources res = context.getResources();
            Bundle widgetOptions = AppWidgetManager.getInstance(context).getAppWidgetOptions(
                    BigWidget.getFirstWidgetId(context));
            // The height left after the toolbar is split into four rows, then the bottom padding
            // is subtracted. For example, 300 dp at density 2 is 600 px; minus a 100 px toolbar
            // that leaves 500 px, divided by 4 is 125 px, and minus 10 px padding gives an AT_MOST
            // spec of 115 px.
            int cellSpanY = 4;
            int heightPx = (int) ((TabletUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT
                    ? widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
                    : widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)) * res.getDisplayMetrics().density);
            int bottomPadding = res.getDimensionPixelSize(R.dimen.card_weather_bottom_padding);
            heightSpec = View.MeasureSpec.makeMeasureSpec(
                    (heightPx - res.getDimensionPixelSize(R.dimen.big_widget_toolbar_height)) / cellSpanY - bottomPadding,
                    View.MeasureSpec.AT_MOST);
        }
        return heightSpec;
    }

    static void resetNewsBar(Context ctx)
    {
        // Puts the news bar back on its first page.
        WidgetPreferences.getInstance(ctx).setBarCurrentPage(WidgetType.NEWS.id, 0);
    }
}
