/*
 * Loads the city database off the main thread for the city settings screen, then posts back to the
 * UI thread to refresh the auto-detect checkbox and the city summary from the stored settings. The
 * finally block dismisses the fragment's progress dialog whether or not the activity was present
 * and whether or not loading threw.
 */
package unnamed;

import android.app.Activity;

final class CityDetectThread extends Thread {
    final CitySettingsPreferenceFragment fragment;

    CityDetectThread(final CitySettingsPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            final Activity activity = fragment.getActivity();
            if (activity != null) {
                // Written here on the background thread and read by the checkbox listener on the
                // UI thread, which is why the field is volatile.
                fragment.cityDatabase = CityDatabase.getInstance(activity);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // The fragment may have detached while the database loaded, so the check
                        // is repeated on the UI thread before its preferences are touched.
                        if (fragment.getActivity() != null) {
                            fragment.updateAutoDetect(fragment.settingsStore.isAdsEnabled());
                            final String searchRegion = fragment.settingsStore.getSearchRegion();
                            fragment.cityPreference.setSummary(searchRegion);
                        }
                    }
                });
            }
        } finally {
            fragment.dismissDialog();
        }
    }
}
