/* Stand-in for the push SDK's registration store, which can't be had: keeps the push token in the SDK's preferences file. */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class RegistrationStore {
    static final String FILE = "com.pushwoosh.pushnotifications";

    private RegistrationStore() {
    }

    /** The push token, "" until registered. */
    public static String getRegistrationId(Context context) {
        return f(context).getString("pw_regId", "");
    }

    static void setRegistrationId(Context context, String token) {
        f(context).edit().putString("pw_regId", token).putLong("last_registration_change", System.currentTimeMillis()).apply();
    }

    private static SharedPreferences f(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
