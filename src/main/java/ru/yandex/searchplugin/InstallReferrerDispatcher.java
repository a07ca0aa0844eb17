/*
 * Handles the install referrer broadcast: the metrics library's handler processes the intent
 * first. Then the raw referrer extra, which may be null, goes to the ReferrerTracker preferences
 * whenever the key constant is non-empty.
 */
package ru.yandex.searchplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yandex.metrica.MetricaEventHandler;

import unnamed.ReferrerTracker;

public class InstallReferrerDispatcher extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        //Handler from Yandex.Metrica
        MetricaEventHandler metricaEventHandler = new MetricaEventHandler();
        metricaEventHandler.onReceive(context, intent);

        //Our internal referrer logic
        final String API_KEY = "YOUR_API_KEY";
        if (!TextUtils.isEmpty(API_KEY))
        {
            String referrer = intent.getStringExtra("referrer");
            ReferrerTracker.getPreferences(context).onReferrerReceived(referrer);
        }
    }
}
