/*
 * Opens the city settings activity under StartRunner, reaches the settings fragment in
 * activity_container, and drives its city picker or its auto-detect preference. Detection, city
 * search and list filtering finish off the main thread and post back, so every step is gated by
 * waitFor. Each action is taken only once its condition holds, and the test then reads the fields
 * the fragment has filled in.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ru.yandex.searchplugin.R;
import ru.yandex.searchplugin.StartRunner;
import ru.yandex.searchplugin.morda.settings.city.MordaCitySettingsActivity;

/**
 * The city settings screen, opened by its intent, offers the city picker; the typed text
 * asks the city search and the chosen city's region is the one the home screen's request reads
 * (its region watcher sends region_id while auto-detect is off).
 */
@RunWith(StartRunner.class)
public class CityJobsTest {
    @Test
    public void typedCityBecomesTheRegion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MordaCitySettingsActivity activity = Robolectric.buildActivity(MordaCitySettingsActivity.class,
                new Intent(app, MordaCitySettingsActivity.class)).setup().get();
        CitySettingsPreferenceFragment settings = (CitySettingsPreferenceFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.activity_container);
        // Waits until the database field is set and the city preference is enabled, and checks
        // that auto-detect starts off, which is the state in which the typed city is what the
        // region comes from.
        waitFor(() -> settings.cityDatabase != null && settings.cityPreference.isEnabled());
        assertFalse(settings.autoDetectPreference.isChecked());

        settings.cityPreference.performClick();
        // The picker input appears only after the click has been processed on the looper, so the
        // test waits before looking it up.
        waitFor(() -> activity.findViewById(R.id.city_picker_input) != null);
        ((EditText) activity.findViewById(R.id.city_picker_input)).setText("Kaz");
        ListView list = (ListView) activity.findViewById(R.id.city_picker_list);
        // Filtering "Kaz" runs off the main thread; the test waits until the list is filled and
        // its first row is the Kazan cursor.
        waitFor(() -> list.getCount() > 0 && "Kazan".equals(((CityCursor) list.getItemAtPosition(0)).getCityName()));
        // The click goes by position, so no view is passed; position 0 is the Kazan row checked
        // above.
        list.performItemClick(null, 0, 0);

        // The choice is read back through the search component's notification settings, not from
        // the fragment.
        NotificationSettings stored = SearchComponents.getSearchComponent(app).getNotificationSettings();
        assertEquals("Kazan", stored.getSearchRegion());
        assertEquals(43, stored.getAutoRefreshMode());
        assertFalse(stored.isAdsEnabled());
    }

    /** Auto-detect ticked shows the current city, which the city search answers a blank text with. */
    @Test
    public void autoDetectShowsTheCurrentCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MordaCitySettingsActivity activity = Robolectric.buildActivity(MordaCitySettingsActivity.class,
                new Intent(app, MordaCitySettingsActivity.class)).setup().get();
        CitySettingsPreferenceFragment settings = (CitySettingsPreferenceFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.activity_container);
        // the user ticks once the region lookup that opening the screen starts has answered
        waitFor(() -> settings.cityDatabase != null && settings.cityDatabase.getRegion() != RegionInfo.UNKNOWN);
        // Ticking auto-detect makes the city summary show the detected city, "Moscow", which the
        // class comment ties to the city search's answer to a blank text.
        settings.autoDetectPreference.performClick();
        assertEquals("Moscow", String.valueOf(settings.cityPreference.getSummary()));
    }

    /** Runs the main looper while the app's threads (detection, city search, filter) finish. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
