/*
 * On each connectivity broadcast, reschedules the widget update and refreshes the notification,
 * then passes the current active network info to the image loader. It asks for a push subscription
 * sync only when the device is connected.
 */
package ru.yandex.searchplugin.assistant.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppComponent;
import unnamed.NetworkUtils;
import unnamed.PushSubscriptionApi;
import unnamed.SearchComponents;
import unnamed.WidgetUpdater;

public class AssistantNetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final WidgetUpdater widgetUpdater = WidgetUpdater.getInstance(context);
        widgetUpdater.scheduleUpdate(false, false);
        widgetUpdater.updateNotification();

        final AppComponent appComponent = SearchComponents.getSearchComponent(context);
        appComponent.getImageLoader().onNetworkChanged(NetworkUtils.getActiveNetworkInfo(context));

        final PushSubscriptionApi pushSubscriptionApi = appComponent.getPushSubscriptionApi();
        // The image loader hears of every change, including a disconnect, while the sync is
        // scheduled only once a connection exists.
        if (NetworkUtils.isConnected(context)) {
            pushSubscriptionApi.scheduleSync();
        }
    }
}
