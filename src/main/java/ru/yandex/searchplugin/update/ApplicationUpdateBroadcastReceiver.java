/*
 * Receives a broadcast and does nothing with its context or intent.
 */
package ru.yandex.searchplugin.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ApplicationUpdateBroadcastReceiver extends BroadcastReceiver {

    /** No-op receiver. **/
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
