/*
 * Clears personal data through the fragment's injected settings whenever the attached preference
 * is about to change, then lets the change go ahead.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.preference.Preference;

/* package */ final class NotificationToggleListener implements Preference.OnPreferenceChangeListener {

    private final NotificationSettingsFragment fragment;

    NotificationToggleListener(@NonNull final NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
        //Очищаем личные данные
        fragment.notificationSettings.clearPersonalData();
        // Returning true lets the preference store the new value. That store then reaches the
        // fragment's shared-preference handler.
        return true;
    }
}
