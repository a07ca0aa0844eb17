/*
 * One-shot preference listener: when the pw_regId key changes, it unregisters itself and asks its
 * RegistrationIdWatcher to check again, which either reports the id or registers a fresh listener.
 */
package unnamed;

import android.content.SharedPreferences;

final class RegistrationIdListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final SharedPreferences preferences;

    final RegistrationIdWatcher outer;

    RegistrationIdListener(final RegistrationIdWatcher outer, final SharedPreferences preferences) {
        this.outer = outer;
        this.preferences = preferences;
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        if ("pw_regId".equals(key)) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
            outer.watchRegistrationId();
        }
    }
}
