package unnamed;

import android.support.v7.preference.Preference;

import ru.yandex.searchplugin.morda.settings.city.MordaCitySettingsActivity;

/**
 * Opens the city picker fragment when the city preference is tapped, provided the fragment is
 * still attached to an activity.
 */
final class CitySettingsClickListener implements Preference.OnPreferenceClickListener {
    final CitySettingsPreferenceFragment fragment;

    CitySettingsClickListener(final CitySettingsPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        // The cast assumes the fragment only ever runs inside MordaCitySettingsActivity.
        final MordaCitySettingsActivity settingsActivity = (MordaCitySettingsActivity) fragment.getActivity();
        final boolean processEvent;
        if (settingsActivity == null) {
            processEvent = false;
        } else {
            settingsActivity.showFragment(new CitySettingsFragment());
            processEvent = true;
        }
        // False when detached, so the click is left unhandled and nothing is shown.
        return processEvent;
    }
}
