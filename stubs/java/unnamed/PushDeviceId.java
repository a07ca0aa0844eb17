/* Stand-in for the push SDK's device id, which can't be had: a random id made once and kept in the SDK's preferences file. */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class PushDeviceId {
    private PushDeviceId() {
    }

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(RegistrationStore.FILE, Context.MODE_PRIVATE);
        String id = prefs.getString("pw_hwid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("pw_hwid", id).apply();
        }
        return id;
    }
}
