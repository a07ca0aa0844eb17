/*
 * Forwards the boot-completed broadcast to the widget settings component without reading anything
 * from the intent.
 */
package ru.yandex.searchplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.SearchComponents;

public class BootBroadcastReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        SearchComponents.getSearchComponent(context).getWidgetSettings().onBootCompleted();
    }

}
