/*
 * Builds a broadcast PendingIntent that delivers an intent to AssistantBroadcastReceiver, using
 * the Context given at construction both to name that component and to register the pending
 * intent.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import ru.yandex.searchplugin.assistant.receivers.AssistantBroadcastReceiver;

public final class AssistantIntentFactory {
    private final Context context;

    public AssistantIntentFactory(Context context) {
        this.context = context;
    }

    public final PendingIntent createPendingIntent(Intent intent) {
        // Below Jelly Bean a null intent is replaced by an empty one so a pending intent is still
        // made; from Jelly Bean on a null intent yields null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            if (intent == null) {
                intent = new Intent();
            }
        } else if (intent == null) {
            return null;
        }
        // The caller's intent is changed in place and addressed to AssistantBroadcastReceiver,
        // whatever component it named before.
        intent.setComponent(new ComponentName(this.context, AssistantBroadcastReceiver.class));
        // With FLAG_UPDATE_CURRENT extras replace those of a pending intent with the
        // same request code 0.
        return PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
