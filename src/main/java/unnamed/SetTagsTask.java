/*
 * Sends a whole tag map to the push service at most once per day. It does so only after the
 * registration latch is released and only when push is available on the device.
 */
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class SetTagsTask implements Runnable {
    final Map tags;

    final Context context;

    final AppPreferences store;

    public SetTagsTask(final Context context, final AppPreferences store, final Map tags) {
        this.context = context;
        this.store = store;
        this.tags = tags;
    }

    @Override
    public final void run() {
        PushSetup.awaitInit();
        if (PushSetup.isPushAvailable(context)) {
            final long currentTime = System.currentTimeMillis();
            // abs treats a stored time in the future like a past one. A send 30 h ago gives a diff
            // of at least 24 h, so the time is updated and the tags are sent, while 2 h ago sends
            // nothing.
            final long diff = Math.abs(currentTime - store.getExpiryTime());
            boolean interval;
            if (diff >= TimeUnit.DAYS.toMillis(1)) {
                interval = false;
            } else {
                interval = true;
            }
            if (!interval) {
                // The time is recorded before sending, so the one-day window starts even if
                // sendTags fails.
                store.setExpiryTime(currentTime);
            }
            if (!interval) {
                final Context appContext = context.getApplicationContext();
                PushClient.sendTags(appContext, tags);
            }
        }
    }
}
