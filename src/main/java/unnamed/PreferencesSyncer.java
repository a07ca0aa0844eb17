/*
 * A singleton that takes a preferences file name and a Bundle and sends one package-targeted
 * broadcast to each package ClidManager lists, apart from the app's own. Nothing is sent when the
 * values are null or no app context is set yet.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands the values just written to a synced preferences file on to the other installed apps that
 * carry the library, so that each keeps the newest value.
 */
public final class PreferencesSyncer {
    public static final String ACTION = "ru.yandex.searchlib.ACTION_PREFERENCES_CHANGED";
    private static final PreferencesSyncer INSTANCE = new PreferencesSyncer();

    private PreferencesSyncer() {
    }

    public static PreferencesSyncer getInstance() {
        return INSTANCE;
    }

    public void broadcast(String prefsName, Bundle values) {
        Context context = SearchApplication.getAppContext();
        if (values == null || context == null) {
            return;
        }
        for (String packageName : ClidManager.getInstance().getPackageNames()) {
            if (!packageName.equals(context.getPackageName())) {
                // setPackage makes each intent explicit, so only that one listed app receives it.
                context.sendBroadcast(new Intent(ACTION).setPackage(packageName)
                        .putExtra("prefs_name", prefsName).putExtra("bundle", values));
            }
        }
    }
}
