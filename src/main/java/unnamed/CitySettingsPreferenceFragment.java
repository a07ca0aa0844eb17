/*
 * Shows the city settings screen, an auto-detect checkbox plus a city entry that opens the picker.
 * On activity creation it opens a cancellable progress dialog and starts CityDetectThread, which
 * loads the CityDatabase into a shared volatile field and then refreshes the preferences on the UI
 * thread. The checkbox listener reads that field to apply the detected region once it is ready.
 * Cancelling the dialog or detaching interrupts the thread, and cancelling also leaves the screen.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.Preference;
import android.support.v4.content.LocalBroadcastManager;

import ru.yandex.searchplugin.morda.settings.city.MordaCitySettingsActivity;

public final class CitySettingsPreferenceFragment extends BasePreferenceFragment {
    Preference cityPreference;
    CheckBoxPreference autoDetectPreference;
    NotificationSettings settingsStore;
    private AlertDialog progressDialog;
    private CityDetectThread detectThread;
    /**
     * Stays null until the detect thread finishes loading, and the checkbox listener skips
     * applying a region while it is null.
     */
    volatile CityDatabase cityDatabase;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.city_settings);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final BaseSearchActivity activity = (BaseSearchActivity) getActivity();
        settingsStore = SearchComponents.getSearchComponent(activity).getNotificationSettings();

        // The final true makes the dialog cancellable. Cancelling stops detection, hides the
        // dialog and pops back to the previous screen.
        progressDialog = ProgressDialog.show(activity, null, getString(R.string.settings_city_fetching_region), true, true, new DialogInterface.OnCancelListener(){
            @Override
            public final void onCancel(final DialogInterface dialog) {
                cancelDetection();
                dismissDialog();
                final MordaCitySettingsActivity settingsActivity = (MordaCitySettingsActivity) getActivity();
                if (settingsActivity != null) {
                    settingsActivity.getSupportFragmentManager().popBackStack();
                }
            }
        });

        autoDetectPreference = (CheckBoxPreference) findPreference(getString(R.string.prefs_city_key_autodetect));
        autoDetectPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
                // newValue arrives boxed and is unboxed by the cast, so it must be a non-null
                // Boolean, which a CheckBoxPreference supplies.
                final boolean newVal = (boolean) newValue;
                updateAutoDetect(newVal);
                settingsStore.setAdsEnabled(newVal);

                // Copies the volatile field once, so the null check and its use see the same
                // instance.
                final CityDatabase database = cityDatabase;
                if (database != null) {
                    final RegionInfo region = database.getRegion();
                    settingsStore.setAutoRefreshMode(region.regionId);
                    cityPreference.setSummary(region.name);
                }
                // The home's cards are of the city asked: they reload for the new one.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                        new Intent("ru.yandex.searchplugin.PreferencesManager.ACTION_MORDA_CITY_ID_CHANGED"));

                // isChecked already shows the new state because updateAutoDetect set it above; -1
                // stands for no explicit slot, unlike the picker, which passes its index.
                LoggerRegistry.getStatLogger().reportCitySetting(-1, autoDetectPreference.isChecked());
                return true;
            }
        });
        cityPreference = findPreference(getString(R.string.prefs_city_key));
        cityPreference.setOnPreferenceClickListener(new CitySettingsClickListener(this));

        // The city entry stays disabled until the detect thread has applied the stored auto-detect
        // state.
        cityPreference.setEnabled(false);
        // Started only after both preferences and settingsStore are assigned, because the thread's
        // UI callback uses all three.
        detectThread = new CityDetectThread(this);
        detectThread.start();
    }

    @Override
    public final void onStop() {
        dismissDialog();
        super.onStop();
    }

    @Override
    public final void onDetach() {
        cancelDetection();
        super.onDetach();
    }

    final void cancelDetection() {
        if (detectThread != null) {
            // Interrupt only requests a stop; the thread may still finish and run its UI callback,
            // which checks whether the activity is present.
            detectThread.interrupt();
        }
        detectThread = null;
    }

    final void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Dismissing can throw IllegalArgumentException when the dialog's window is no longer
            // attached, which this ignores.
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    void updateAutoDetect(final boolean auto) {
        autoDetectPreference.setChecked(auto);
        // Manual city choice is possible only while auto-detect is off, for example checked true
        // disables the city entry.
        cityPreference.setEnabled(!auto);
    }
}
