package ru.yandex.searchplugin.assistant.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.WidgetUpdater;

/**
 * This broadcast receiver starts assistant upon the system start up.
 */
public class AssistantOnBootBroadcastReceiver extends BroadcastReceiver {

    /**
     * This method receives the broadcast message, schedules a widget update
     * and updates the notification.
     * @param context context in which the receiver is running
     * @param intent intent that has arrived. Ignored in this method since
     *               just the very fact of receiving is enough to start updating the
     *               widget.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The update is scheduled with both flags false, as the network and user-present receivers
        // do.
        final WidgetUpdater widgetUpdater = WidgetUpdater.getInstance(context);
        widgetUpdater.scheduleUpdate(false, false);
        widgetUpdater.updateNotification();
    }
}
