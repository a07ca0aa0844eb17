/*
 * Tries the activity icon first, then the app icon, using NameNotFoundException from
 * PackageManager as the signal to move to the next step.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * The launcher icon of an installed app's activity (the app's own icon when the activity has none
 * or is gone), or null when the app isn't installed.
 */
public final class AppIconLoader {
    private AppIconLoader() {
    }

    public static Drawable load(Context context, ComponentKey app) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // With no activity name, the activity lookup is skipped, so only the app icon is
            // tried.
            if (app.activityName != null) {
                return packageManager.getActivityIcon(new ComponentName(app.packageName, app.activityName));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // fall back to the app's icon
        }
        try {
            return packageManager.getApplicationIcon(app.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // Callers must handle null, which here means the package is not installed.
            return null;
        }
    }
}
