/*
 * Sends one key/value tag to the push service on the thread running it. It first waits for the
 * startup registration latch and sends only when push is available on the device.
 */
package unnamed;

import android.content.Context;

import android.support.v4.util.ArrayMap;

import java.util.Map;

public final class SendTagTask implements Runnable {
    final Context context;

    final String key;

    final String value;

    public SendTagTask(final Context context, final String key, final String value) {
        this.context = context;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        // The thread running this task blocks here until RegisterTask has counted the latch down.
        PushSetup.awaitInit();
        if (PushSetup.isPushAvailable(context)) {
            // A one-entry map carries the single tag in the form sendTags takes.
            final Map<String, Object> data = new ArrayMap<String, Object>(1);
            data.put(key, value);
            PushClient.sendTags(context.getApplicationContext(), data);
        }
    }
}
