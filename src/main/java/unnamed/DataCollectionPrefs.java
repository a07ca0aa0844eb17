/*
 * Lazily created process-wide singleton over the default SharedPreferences. It decides whether
 * data collection applies by combining a stored flag with the opt-out state of the logger
 * registered in LoggerRegistry.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class DataCollectionPrefs {
  private static volatile DataCollectionPrefs instance;
  SharedPreferences prefs;

  private DataCollectionPrefs(Context ctx) {
    prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
  }

  /**
   * Double-checked locking on the volatile field. Only the first caller's Context is used to fetch
   * the preferences; later arguments are ignored.
   */
  public static DataCollectionPrefs getInstance(Context ctx) {
    if (instance == null) {
      synchronized (DataCollectionPrefs.class) {
        if (instance == null) {
          instance = new DataCollectionPrefs(ctx);
        }
      }
    }
    return instance;
  }

  public final boolean isDataCollectionEnabled() {
    boolean isOptedOut = LoggerRegistry.getStatusProvider().isOptedOut();
    // True when the collect_data preference is set or the current status provider reports opted
    // out. A missing preference counts as false.
    return prefs.getBoolean("collect_data", false) || isOptedOut;
  }
}
