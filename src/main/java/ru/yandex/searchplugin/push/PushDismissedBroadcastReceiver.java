/*
 * Builds the broadcast that a dismissed push notification fires, and receives that broadcast to
 * log the dismissal with the push id. The id travels as the authority of a push: URI set as the
 * intent data, and onReceive reads it back from there.
 */
package ru.yandex.searchplugin.push;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import unnamed.LoggerRegistry;

public class PushDismissedBroadcastReceiver extends BroadcastReceiver {

    @NonNull
    public static PendingIntent createDismissIntent(@NonNull Context context,
                                                    @NonNull String id) {
        Intent intent = new Intent("ru.yandex.searchplugin.next.action.ACTION_ON_PUSH_DISMISS");
        Uri uri = new Uri.Builder().scheme("push").authority(id).build();
        intent.setData(uri);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and other actions are ignored.
        if (intent != null && TextUtils.equals(intent.getAction(), "ru.yandex.searchplugin.next.action.ACTION_ON_PUSH_DISMISS")) {
            Uri uri = intent.getData();
            LoggerRegistry.getStatLogger().onPushDismissed(uri.getAuthority());
        }
    }
}
