package ru.yandex.searchplugin.assistant.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.WidgetUpdater;

/**
 * The broadcast receiver that listens to the system event Intent.ACTION_USER_PRESENT,
 * i.e. user completed password input and the first UI is visible to the user.
 */
public class AssistantUserPresentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent ) {
        // Same refresh as at boot: a widget update with both flags false and a notification
        // update.
        final WidgetUpdater widgetUpdater = WidgetUpdater.getInstance(context);
        widgetUpdater.scheduleUpdate(false, false);
        widgetUpdater.updateNotification();
    }
}
