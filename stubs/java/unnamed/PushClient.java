/*
 * Stand-in for the push SDK's client, which can't be had: registration makes a local token (there is
 * no push service on this machine), tags are kept in the SDK's preferences file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.arellomobile.android.push.utils.notification.AbsNotificationFactory;

import java.util.Map;
import java.util.UUID;

public final class PushClient {
    private static PushClient instance;

    public final Context context;
    public final Registrar registrar = new Registrar();
    public volatile AbsNotificationFactory notificationFactory;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public static String getPushToken(Context context) {
        return RegistrationStore.getRegistrationId(context);
    }

    public void registerToken(String token) {
        RegistrationStore.setRegistrationId(context, token);
    }

    public static void sendTags(Context context, Map tags) {
        SharedPreferences.Editor editor = context.getSharedPreferences(RegistrationStore.FILE, Context.MODE_PRIVATE).edit();
        for (Object entry : tags.entrySet()) {
            Map.Entry tag = (Map.Entry) entry;
            editor.putString("tag_" + tag.getKey(), String.valueOf(tag.getValue()));
        }
        editor.apply();
    }

    /** Registers this install with the push service. */
    public final class Registrar {
        public void prepare(Context context) {
        }

        public void register(Context context) {
            registerToken(UUID.randomUUID().toString());
        }
    }
}
