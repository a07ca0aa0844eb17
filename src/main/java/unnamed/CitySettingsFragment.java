/*
 * Lets the user pick a city from a searchable list built on AppPickerFragment. The list queries
 * cities rather than apps, and the picker's callbacks store the choice in the notification
 * settings, report it to the stats logger and broadcast a city change. After selection finishes it
 * leaves the screen by popping the back stack.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import ru.yandex.searchplugin.morda.settings.city.MordaCitySettingsActivity;

public final class CitySettingsFragment extends AppPickerFragment {
    private NotificationSettings settings;
    /**
     * Bound to the main looper, so the delayed pop runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // settings is assigned here, so the selection callbacks rely on the activity having been
        // created before they fire.
        settings = SearchComponents.getSearchComponent(getActivity()).getNotificationSettings();
    }

    @Override
    public final void onSelectionDone() {
        handler.postDelayed(new Runnable() { // pops the back stack after a short delay
            @Override
            public final void run() {
                final MordaCitySettingsActivity activity = (MordaCitySettingsActivity) getActivity();
                // Null if the fragment detached during the 200 ms delay, and the pop is then
                // skipped.
                if (activity != null) {
                    activity.getSupportFragmentManager().popBackStack();
                }
            }
        }, 200);
    }

    @Override
    public final void onSlotSelected(final int slotIndex) {
        // The slot index is stored as is through setAutoRefreshMode and is also passed to the
        // logger with the auto-detect flag false.
        settings.setAutoRefreshMode(slotIndex);
        LoggerRegistry.getStatLogger().reportCitySetting(slotIndex, false);
        // The home's cards are of the city asked: they reload for the new one.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                new Intent("ru.yandex.searchplugin.PreferencesManager.ACTION_MORDA_CITY_ID_CHANGED"));
    }

    @Override
    public final void onPackageSelected(final String packageName) {
        // The string the picker delivers as a package name is stored as the search region.
        settings.setSearchRegion(packageName);
    }

    @Override
    public final AppFilterQueryProvider createQueryProvider(final Context context) {
        return new AppFilterQueryProvider(context) {
            @Override
            public final Cursor queryApps(final String pattern) {
                // suggestionIndex is supplied by the query provider; the pattern typed by the user
                // filters the cities.
                return suggestionIndex.queryCities(pattern);
            }
        };
    }
}
