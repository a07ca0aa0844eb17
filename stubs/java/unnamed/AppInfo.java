/* Stand-in for the push SDK's application info, which can't be had: the push application code kept in the SDK's preferences file. */
package unnamed;

import android.content.Context;

public final class AppInfo {
    private AppInfo() {
    }

    /** The push application code, the app's package name until the SDK stored one. */
    public static String getApplicationCode(Context context) {
        return context.getSharedPreferences(RegistrationStore.FILE, Context.MODE_PRIVATE).getString("pw_appid", context.getPackageName());
    }
}
