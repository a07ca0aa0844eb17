/*
 * City picker built on AppPickerFragment whose query provider searches cities through queryCities
 * on suggestionIndex. Choosing a slot stores it as the city id, forwards it to the host as a
 * preference change with a null preference, and registers IntBooleanParams with false. Choosing a
 * package stores it as the city name. widgetSettings is set only in onActivityCreated, so the
 * selection callbacks rely on that having run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.preference.Preference;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import ru.yandex.searchplugin.widgets.big.preferences.BigWidgetSettingsActivity;

public final class IconPickerDialog extends AppPickerFragment {
    private WidgetPreferences widgetSettings;
    /**
     * Bound to the main looper, so the delayed runnable in onSelectionDone runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        widgetSettings = WidgetPreferences.getInstance(getActivity());
    }

    @Override
    public void onSlotSelected(int selectedSlot) {
        widgetSettings.setCityId(selectedSlot);
        Activity activity2 = getActivity();
        if (activity2 != null) {
            ((Preference.OnPreferenceChangeListener) activity2).onPreferenceChange(null, Integer.valueOf(selectedSlot));
        }

        BigWidgetSettingsActivity activity = (BigWidgetSettingsActivity) getActivity();
        if (activity != null) {
            activity.registerHandler(new IntBooleanParams(selectedSlot, false));
        }
    }

    @Override
    public void onPackageSelected(String selected) {
        widgetSettings.setCityName(selected);
    }

    @Override
    public AppFilterQueryProvider createQueryProvider(Context context) {
        return new AppFilterQueryProvider(context) {
            @Override
            public Cursor queryApps(String filter) {
                return suggestionIndex.queryCities(filter);
            }
        };
    }

    @Override
    public void onSelectionDone() {
        // Pending transactions are flushed 200 ms later rather than at once, and skipped if the
        // fragment has detached by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BigWidgetSettingsActivity activity = (BigWidgetSettingsActivity) getActivity();
                if (activity != null) {
                    activity.getSupportFragmentManager().executePendingTransactions();
                }
            }
        }, 200);
    }
}
