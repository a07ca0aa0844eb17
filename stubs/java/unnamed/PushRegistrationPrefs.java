/* Stand-in for the push SDK's registration preferences, which can't be had. */
package unnamed;

import android.content.Context;

public final class PushRegistrationPrefs {
    private PushRegistrationPrefs() {
    }

    public static void setForceRegister(Context context, boolean force) {
        context.getSharedPreferences(RegistrationStore.FILE, Context.MODE_PRIVATE).edit().putBoolean("pw_forceregister", force).apply();
    }
}
