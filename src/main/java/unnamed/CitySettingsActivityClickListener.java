/*
 * Handles clicks on a preference by starting MordaCitySettingsActivity from the host fragment and
 * reporting the click as consumed.
 */
package unnamed;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.preference.Preference;

import ru.yandex.searchplugin.morda.settings.city.MordaCitySettingsActivity;

/* package */ final class CitySettingsActivityClickListener implements Preference.OnPreferenceClickListener {

    private final NotificationSettingsFragment fragment;

    CitySettingsActivityClickListener(@NonNull final NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens city settings. Returning true marks the click as handled.
     */
    @Override
    public boolean onPreferenceClick(final Preference preference) {
        // The intent is explicit: it names the activity class and uses the fragment's host
        // activity as its context.
        final Intent intent = new Intent(fragment.getActivity(), MordaCitySettingsActivity.class);
        fragment.startActivity(intent);
        return true;
    }
}
