/*
 * Click handler for the manual city entry. When the host activity exists, it logs a session start
 * and replaces the content container with an IconPickerDialog on the back stack. It then runs the
 * pending transactions at once so the picker is attached before the handler returns. It returns
 * true whether or not an activity was found, marking the click as handled. The host must be a
 * BigWidgetSettingsActivity.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.support.v7.preference.Preference;

import ru.yandex.searchplugin.widgets.big.preferences.BigWidgetSettingsActivity;

final class IconPickerClickListener implements Preference.OnPreferenceClickListener {
    final AppIconsSettingsFragment settingsFragment;

    IconPickerClickListener(AppIconsSettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        BigWidgetSettingsActivity activity = (BigWidgetSettingsActivity) settingsFragment.getActivity();
        if (activity != null) {
            LoggerRegistry.getStatLogger().onSessionStart();

            IconPickerDialog fragment = new IconPickerDialog();
            FragmentManager manager = activity.getSupportFragmentManager();
            manager.beginTransaction()
                    .replace(R.id.content_container, fragment)
                    .addToBackStack(null)
                    .commit();
            manager.executePendingTransactions();
        }
        return true;
    }
}
