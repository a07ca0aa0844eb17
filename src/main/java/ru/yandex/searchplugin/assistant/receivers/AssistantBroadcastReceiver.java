/*
 * Handles widget broadcasts: manual refresh, card taps, next-page switches, automatic paging
 * cancellation, and the stub and migration helper actions. buildCardUri and buildStubUri encode
 * card details as query parameters, and onReceive reads them back to log statistics before acting.
 * Each recognised action except the automatic next-page one ends by calling skipMigrationHelper.
 * Broadcasts with unknown or missing actions are ignored.
 */
package ru.yandex.searchplugin.assistant.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ru.yandex.se.log.WidgetCardType;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.WidgetUiElement;
import ru.yandex.searchplugin.BigWidget;

import unnamed.LocalAppUriHandler;
import unnamed.LoggerRegistry;
import unnamed.PluginStatsReporter;
import unnamed.SearchComponents;
import unnamed.StatLogger;
import unnamed.WidgetPreferences;
import unnamed.WidgetUpdater;

public class AssistantBroadcastReceiver extends BroadcastReceiver {

    private static final String ACTION_SHOW_NEXT_PAGE = "ru.yandex.searchplugin.viewport.ACTION_SHOW_NEXT_PAGE";
    private static final String ACTION_ROLE = "ru.yandex.searchplugin.viewport.ACTION_ROLE";
    private static final String ACTION_STUB = "ru.yandex.searchplugin.viewport.ACTION_STUB";
    private static final String ACTION_COLLECT_NEW_DATA_MANUALLY = "ru.yandex.searchplugin.viewport.ACTION_COLLECT_NEW_DATA_MANUALLY";
    private static final String ACTION_MIGRATION_HELPER_CLOSE = "ru.yandex.searchplugin.viewport.ACTION_MIGRATION_HELPER_CLOSE";
    private static final String ACTION_SHOW_NEXT_PAGE_AUTOMATICALLY = "ru.yandex.searchplugin.viewport.ACTION_SHOW_NEXT_PAGE_AUTOMATICALLY";

    /**
     * ACTION_ROLE parses the three parameters added here: the card type by enum name and the inner
     * position as a decimal, e.g. ...&assistant_inner_position=3&assistant_card_type=<name>.
     */
    public static Uri buildCardUri(final WidgetCardType cardType, final Uri origUri,
                                   final String requestId, final int innerPosition) {
        return origUri.buildUpon()
                .appendQueryParameter("assistant_request_id", requestId)
                .appendQueryParameter("assistant_inner_position", Integer.toString(innerPosition))
                .appendQueryParameter("assistant_card_type", cardType.name())
                .build();
    }

    /**
     * A stub URI has the widgetstub scheme and only the card type, with no request id or position.
     */
    public static Uri buildStubUri(final WidgetCardType cardType) {
        return new Uri.Builder()
                .scheme("widgetstub")
                .appendQueryParameter("assistant_card_type", cardType.name())
                .build();
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        if (action != null) {
            final WidgetPreferences widgetPreferences = WidgetPreferences.getInstance(context);
            // This is read before the switch because the handled actions call skipMigrationHelper
            // at the end, and ACTION_SHOW_NEXT_PAGE needs the value from before this broadcast.
            final boolean migrationHelper = widgetPreferences.shouldSkipMigrationHelper();
            switch (action) {
                case ACTION_COLLECT_NEW_DATA_MANUALLY: {
                    final StatLogger statLogger = LoggerRegistry.getStatLogger();
                    final WidgetSize size = WidgetSize._4X4;
                    statLogger.logWidgetElement(WidgetUiElement.REFRESH);
                    final WidgetUpdater widgetUpdater = WidgetUpdater.getInstance(context);
                    widgetUpdater.scheduleUpdate(true, false);
                    break;
                }
                case ACTION_ROLE: {
                    final Uri uri = intent.getData();
                    if (uri != null) {
                        final StatLogger statLogger = LoggerRegistry.getStatLogger();
                        // Taps on local app cards also set the stat referrer to the app package,
                        // or to "Unknown" when the URI yields none.
                        if ("localApp".equals(uri.getScheme())) {
                            final String localAppPackage = LocalAppUriHandler.getLocalAppPackage(uri);
                            statLogger.setReferrer(localAppPackage != null ? localAppPackage : "Unknown");
                        }

                        final String assistantRequestId = uri.getQueryParameter("assistant_request_id");
                        // The URI must carry all three parameters added by buildCardUri: a missing
                        // card type makes valueOf throw, and a missing position makes parseInt
                        // throw.
                        final WidgetCardType widgetCardType = WidgetCardType.valueOf(uri.getQueryParameter("assistant_card_type"));
                        statLogger.logWidgetCard(widgetCardType, assistantRequestId, Integer.parseInt(uri.getQueryParameter("assistant_inner_position")));

                        PluginStatsReporter.sendFirstClick(context, "4x4");

                        SearchComponents.getSearchComponent(context)
                                .getUrlPolicy()
                                .shouldHandle(uri, 1);
                    }

                    break;
                }
                case ACTION_SHOW_NEXT_PAGE_AUTOMATICALLY: {
                    final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    // Rebuilds an intent with this action, receiver and data. AlarmManager.cancel
                    // matches alarms by Intent.filterEquals, so it removes any alarm set with such
                    // an intent.
                    Intent i = new Intent(context, AssistantBroadcastReceiver.class);
                    i.setAction(ACTION_SHOW_NEXT_PAGE_AUTOMATICALLY);
                    i.setData(new Uri.Builder()
                            .authority(context.getPackageName())
                            .encodedPath("assistant")
                            .build());
                    PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
                    alarmManager.cancel(pi);
                    // Returns instead of breaking, so this timer-driven action leaves the
                    // migration helper flag untouched.
                    return;
                }
                case ACTION_SHOW_NEXT_PAGE: {
                    // Page switches animate only if the migration helper was already skipped
                    // before this broadcast.
                    final boolean animation = !migrationHelper;
                    final Uri uri = intent.getData();
                    if (uri != null) {
                        // The bar number is required, since parseInt throws without it. Example:
                        // ?YANDEX_ASSISTANT_BAR_NUMBER=2&card_id=7&card_class=X&request_id=r logs
                        // a switch for card 7 with request r and shows the next card of bar 2.
                        final int barNumber = Integer.parseInt(uri.getQueryParameter("YANDEX_ASSISTANT_BAR_NUMBER"));
                        PluginStatsReporter.sendFirstClick(context, "4x4");

                        final Uri data = intent.getData();
                        if (data != null) {
                            final String cardIdStr = data.getQueryParameter("card_id");
                            // A missing card_id becomes -1; a missing id or class skips only the
                            // switch log, and the page still changes.
                            final int cardId = cardIdStr == null ? -1 : Integer.parseInt(cardIdStr);
                            final String cardClassName = data.getQueryParameter("card_class");

                            if (cardId != -1 && cardClassName != null) {
                                String requestId = data.getQueryParameter("request_id");
                                LoggerRegistry.getStatLogger().logCardSwitch(cardId, requestId);
                            }
                        }

                        BigWidget.showNextCard(context, barNumber, animation);
                    }
                    break;
                }
                // These actions do no work of their own but still reach skipMigrationHelper.
                case ACTION_STUB:
                case ACTION_MIGRATION_HELPER_CLOSE:
                    break;
                default:
                    // Unknown actions return before skipMigrationHelper.
                    return;
            }

            widgetPreferences.skipMigrationHelper();
        }
    }
}
