/* Stand-in for the metrics SDK (com.yandex.metrica), which can't be had: the install-referrer receiver, which keeps the referrer. */
package com.yandex.metrica;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MetricaEventHandler extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null) {
            context.getSharedPreferences("metrica_stand_in", Context.MODE_PRIVATE).edit().putString("referrer", referrer).apply();
        }
    }
}
