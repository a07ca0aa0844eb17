/*
 * Keeps the announced app version and download URL in a private preferences file, behind one
 * process-wide instance built lazily with double-checked locking on a volatile field.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The newest app version the startup server announces and where to download it (file
 * "app_update"); -1 and null until announced.
 */
public final class ResourceManager {
    private static volatile ResourceManager instance;

    private final SharedPreferences prefs;

    private ResourceManager(Context context) {
        // The application context is kept, not the caller's, so an activity passed to getInstance
        // is not held by the singleton.
        prefs = context.getApplicationContext().getSharedPreferences("app_update", Context.MODE_PRIVATE);
    }

    public static ResourceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ResourceManager.class) {
                if (instance == null) {
                    instance = new ResourceManager(context);
                }
            }
        }
        return instance;
    }

    public void setVersion(int version) {
        // apply writes to disk in the background, and the new value can be read at once from the
        // same preferences.
        prefs.edit().putInt("version", version).apply();
    }

    public int getVersion() {
        return prefs.getInt("version", -1);
    }

    public void setDownloadUrl(String downloadUrl) {
        prefs.edit().putString("download_url", downloadUrl).apply();
    }

    public String getDownloadUrl() {
        return prefs.getString("download_url", null);
    }
}
