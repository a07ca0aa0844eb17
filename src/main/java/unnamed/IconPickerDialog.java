package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import ru.yandex.searchplugin.widgets.big.preferences.BigWidgetSettingsActivity;

/**
 * Picker for the status row. It stores the chosen slot number as the city id and the chosen
 * package as the city name.
 */
public final class IconPickerDialog extends AppPickerFragment {
    private WidgetPreferences widgetSettings;
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        widgetSettings = WidgetPreferences.getInstance(getActivity());
    }

    @Override
    protected void onSlotSelected(int selectedSlot) {
        widgetSettings.setCityId(selectedSlot);
        BaseActivity activity2 = getActivity();
        if (activity2 != null) {
            ((PreferenceChangeListener2) activity2).onPreferenceChange(null, Integer.valueOf(selectedSlot));
        }

        BigWidgetSettingsActivity activity = (BigWidgetSettingsActivity) getActivity();
        if (activity != null) {
            activity.registerHandler(new IntBooleanParams(selectedSlot, false));
        }
    }

    @Override
    protected void onPackageSelected(String selected) {
        widgetSettings.setCityName(selected);
    }

    @Override
    protected AppFilterQueryProvider createQueryProvider(Context context) {
        return new AppFilterQueryProvider(context) {
            @Override
            protected Cursor queryApps(String filter) {
                return suggestionIndex.queryApps(filter);
            }
        };
    }

    @Override
    protected void onSelectionDone() {
        // The pending fragment transactions are flushed after a 200 ms delay on the main looper,
        // and only if the activity is still attached.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BigWidgetSettingsActivity activity = (BigWidgetSettingsActivity) getActivity();
                if (activity != null) {
                    activity.getSupportFragmentManager().executePendingActions();
                }
            }
        }, 200);
    }
}
