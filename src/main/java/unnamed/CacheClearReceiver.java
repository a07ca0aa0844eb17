package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver that resets the alarm scheduler of the widget updater.
 */
public final class CacheClearReceiver extends BroadcastReceiver {
    /**
     * Cancels every pending alarm before resetting, so no old alarm fires against the reset
     * scheduler.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        WidgetUpdater updater = WidgetUpdater.getInstance(context);
        updater.alarmScheduler.cancelAll();
    }
}
