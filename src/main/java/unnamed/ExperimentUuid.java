/*
 * Keeps one per-install identifier, cached in memory and persisted in private preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class ExperimentUuid {

    private static String uuid;

    private ExperimentUuid() {
        // static methods only
    }

    /**
     * Returns null until loadOrCreateUuid has filled the cache.
     */
    public static String getUuid() {
        return uuid;
    }

    /**
     * Checks the cache, then checks again under the class lock so concurrent first calls settle on
     * one value. When no value is stored, a random UUID with its hyphens removed (32 hex
     * characters) is created and written with apply(), which saves it in the background.
     */
    public static String loadOrCreateUuid(Context context) {
        if (TextUtils.isEmpty(uuid)) {
            synchronized (ExperimentUuid.class) {
                if (TextUtils.isEmpty(uuid)) {
                    final SharedPreferences preferences = context.getSharedPreferences("exp_callback", Context.MODE_PRIVATE);
                    String uuid = preferences.getString("uuid", null);
                    if (uuid == null) {
                        uuid = UUID.randomUUID().toString().replaceAll("\\-", "");
                        preferences.edit().putString("uuid", uuid).apply();
                    }
                    ExperimentUuid.uuid = uuid;
                }
            }
        }
        return uuid;
    }
}
