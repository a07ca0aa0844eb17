/*
 * Stores the widget's settings in the default shared preferences behind one lazily created
 * instance. The first getInstance call runs upgrade, which brings older stored data forward to
 * version 3 before any caller sees the instance. The city id and name each live under two keys,
 * one for automatic detection and one for a chosen city. Every city getter and setter picks the
 * key from isCityDetectedAutomatically, so the mode should be set before the city is written.
 * Widget state is stored with a timestamp so that a stale state 0 can be reported as 2.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.TimeUnit;

import ru.yandex.searchplugin.BigWidget;

public class WidgetPreferences {

    /**
     * Age limit for state 0 in getWidgetState: 60000 ms.
     */
    private static final long UPDATE_INTERVAL_MS = TimeUnit.MINUTES.toMillis(1);
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully upgraded instance to
     * other threads.
     */
    private static volatile WidgetPreferences instance;

    private static final String PREF_VERSION = "pref-version";
    /**
     * Version stamped by upgrade; each migration step brings stored data one version closer to
     * this value.
     */
    private static final int PREF_VERSION_VALUE = 3;
    private static final String PREF_WIDGET_MIGRATED_FROM_OLD_PREFS = "widget-migrated-from-old-prefs";
    private static final String PREF_WIDGET_CITY_ID = "widget-%s-city-id";
    private static final String PREF_CITY_ID = "city-id";
    private static final String PREF_CITY_NAME = "city-name";
    private static final String PREF_AUTO_DETECTED_CITY_ID = "auto_detected_city-id";
    private static final String PREF_AUTO_DETECTED_CITY_NAME = "auto_detected_city-name";
    private static final String PREF_WIDGET_SCHEDULED_UPDATE_TIME = "widget_scheduled_update_time_v490";
    private static final String PREF_WIDGET_LAST_UPDATE_TIME = "widget_last_update_time";
    private static final String PREF_WIDGET_CURRENT_CARDS_TTL = "widget_current_cards_ttl_v490";
    private static final String PREF_WIDGET_INCORRECT_UPDATE_INTERVAL = "widget_incorrect_update_interval";
    private static final String PREF_WIDGET_INSTALLED = "widget-installed";
    private static final String PREF_WIDGET_WAS_EVER_INSTALLED = "widget-was-ever-installed";
    private static final String PREF_WIDGET_STATE = "_widget_state";
    private static final String PREF_WIDGET_STATE_UPDATE_TIME = "widget_state_update_time";
    private static final String PREF_DETECT_CITY_AUTOMATICALLY = "detect_city_automatically";
    /**
     * Formatted with the bar position, so position 2 reads "bar-current-page-2".
     */
    private static final String PREF_BAR_CURRENT_PAGE = "bar-current-page-%s";
    private static final String PREF_BAR_CARD_INFO = "bar-card-info-%s";
    private static final String PREF_SHOULD_SKIP_MIGRATION_HELPER = "should_skip_migration_helper";

    private final Context context;
    protected final SharedPreferences prefs;

    /**
     * Keeps the application context, which the static instance holds for the process lifetime; the
     * default preferences file is the same whichever context opens it.
     */
    private WidgetPreferences(final Context context) {
        this.context = context.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static WidgetPreferences getInstance(final Context context) {
        if (instance == null) {
            synchronized (WidgetPreferences.class) {
                if (instance == null) {
                    // upgrade runs before the instance is published, so no caller reads
                    // pre-upgrade data through it.
                    final WidgetPreferences p = new WidgetPreferences(context);
                    p.upgrade();
                    instance = p;
                }
            }
        }
        return instance;
    }

    private void upgrade() {
        int prefVersion = prefs.getInt(PREF_VERSION, -1);
        if (prefVersion == -1) {
            // no stored version: migrated installs count as version 1
            final boolean oldWidgetMigratedToNewPrefs =
                    prefs.getBoolean(PREF_WIDGET_MIGRATED_FROM_OLD_PREFS, false);
            prefVersion = oldWidgetMigratedToNewPrefs ? 1 : 0;
        }

        // Cases have no break, so an older install runs every later step in order: version 1 runs
        // the case 1 and case 2 steps and then stamps version 3, while version 3 or any unknown
        // number only re-stamps the version.
        switch (prefVersion) {
            case 0: {
                // copy the settings stored for the first widget id
                final SharedPreferences oldPrefs =
                        PreferenceManager.getDefaultSharedPreferences(context);
                final int widgetId = BigWidget.getFirstWidgetId(context);

                // oldPrefs reads the same default file that prefs points to, so values are copied
                // within one file.
                final SharedPreferences.Editor edit = this.prefs.edit();
                // The key is formatted with the first widget id, so id 7 reads "widget-7-city-id";
                // -999 marks a missing value and is stored as -1.
                final int storedCityId = oldPrefs.getInt(String.format(PREF_WIDGET_CITY_ID, widgetId), -999);
                final Integer cityId = storedCityId == -999 ? null : storedCityId;
                edit.putInt(PREF_CITY_ID, cityId != null ? cityId : -1);

                // Missing values are written with their defaults, so these keys exist after
                // migration.
                edit.putLong(PREF_WIDGET_SCHEDULED_UPDATE_TIME, oldPrefs.getLong(PREF_WIDGET_SCHEDULED_UPDATE_TIME, -1));
                edit.putLong(PREF_WIDGET_LAST_UPDATE_TIME, oldPrefs.getLong(PREF_WIDGET_LAST_UPDATE_TIME, -1));
                edit.putLong(PREF_WIDGET_CURRENT_CARDS_TTL, oldPrefs.getLong(PREF_WIDGET_CURRENT_CARDS_TTL, -1));
                edit.putLong(PREF_WIDGET_INCORRECT_UPDATE_INTERVAL, oldPrefs.getLong(PREF_WIDGET_INCORRECT_UPDATE_INTERVAL, -1));
                edit.putBoolean(PREF_WIDGET_INSTALLED, oldPrefs.getBoolean(PREF_WIDGET_INSTALLED, false));
                edit.putInt(PREF_WIDGET_STATE, oldPrefs.getInt(PREF_WIDGET_STATE, 2));

                edit.putBoolean(PREF_DETECT_CITY_AUTOMATICALLY, oldPrefs.getBoolean(PREF_DETECT_CITY_AUTOMATICALLY, true));
                // apply updates the in-memory preferences at once, so the case 1 step that follows
                // reads these values before they reach disk.
                edit.apply();
            }
            case 1: {
                // migrate auto-detected cityId to a separate key
                final boolean detectCityAutomatically = prefs.getBoolean(PREF_DETECT_CITY_AUTOMATICALLY, true);
                if (detectCityAutomatically) {
                    final int autoDetectedCityId = prefs.getInt(PREF_CITY_ID, -1);
                    // Putting a null string removes the auto-detected name, so no old name stays
                    // paired with the copied id.
                    prefs.edit()
                            .putInt(PREF_AUTO_DETECTED_CITY_ID, autoDetectedCityId)
                            .putString(PREF_AUTO_DETECTED_CITY_NAME, null)
                            .apply();
                }
            }
            case 2: {
                // set PREF_WIDGET_WAS_EVER_INSTALLED=true if PREF_WIDGET_INSTALLED is already true
                final boolean widgetInstalled = prefs.getBoolean(PREF_WIDGET_INSTALLED, false);
                if (widgetInstalled) {
                    prefs.edit()
                            .putBoolean(PREF_WIDGET_WAS_EVER_INSTALLED, true)
                            .apply();
                }
            }

            default: {
                // Stamping the version stops these steps from running again on the next process
                // start.
                prefs.edit().putInt(PREF_VERSION, PREF_VERSION_VALUE).apply();
            }
        }
    }

    /**
     * -1 means never set; the other long getters use the same sentinel.
     */
    public final long getScheduledUpdateTime() {
        return prefs.getLong(PREF_WIDGET_SCHEDULED_UPDATE_TIME, -1);
    }

    public final void setScheduledUpdateTime(final long nextUpdateTime) {
        prefs.edit()
                .putLong(PREF_WIDGET_SCHEDULED_UPDATE_TIME, nextUpdateTime)
                .apply();
    }

    public final long getCurrentCardsTtl() {
        return prefs.getLong(PREF_WIDGET_CURRENT_CARDS_TTL, -1);
    }

    public final void setCurrentCardsTtl(final long ttl) {
        prefs.edit()
                .putLong(PREF_WIDGET_CURRENT_CARDS_TTL, ttl)
                .apply();
    }

    public final long getIncorrectUpdateInterval() {
        return prefs.getLong(PREF_WIDGET_INCORRECT_UPDATE_INTERVAL, -1);
    }

    public final void setIncorrectUpdateInterval(final long incorrectUpdateInterval) {
        prefs.edit()
                .putLong(PREF_WIDGET_INCORRECT_UPDATE_INTERVAL, incorrectUpdateInterval)
                .apply();
    }

    public final void setWidgetState(final int widgetState) {
        // The timestamp written with the state lets getWidgetState judge how old a state 0 is.
        prefs.edit()
                .putInt(PREF_WIDGET_STATE, widgetState)
                .putLong(PREF_WIDGET_STATE_UPDATE_TIME, System.currentTimeMillis())
                .apply();
    }

    public final int getWidgetState() {
        final int widgetState = prefs.getInt(PREF_WIDGET_STATE, 2);
        // state 0 older than the update interval is reported as state 2
        if (widgetState == 0) {
            final long currentTime = System.currentTimeMillis();
            // A state 0 with no timestamp uses the current time, so its age is 0 and it stays 0;
            // one stored 90 s ago has age 90000 > 60000 and reads as 2.
            final long lastUpdateTime = prefs.getLong(PREF_WIDGET_STATE_UPDATE_TIME, currentTime);
            if (currentTime - lastUpdateTime > UPDATE_INTERVAL_MS) {
                return 2;
            }
        }
        return widgetState;
    }

    public final long getLastUpdateTime() {
        return prefs.getLong(PREF_WIDGET_LAST_UPDATE_TIME, -1);
    }

    public final void setLastUpdateTime(final long updateTime) {
        prefs.edit()
                .putLong(PREF_WIDGET_LAST_UPDATE_TIME, updateTime)
                .apply();
    }

    public final boolean isCityDetectedAutomatically() {
        final int explicitCityId = getStoredCityId();
        // When the flag was never stored, automatic detection is on only if no chosen city id
        // exists; a stored id of 42 with no flag gives false.
        final boolean defaultDetectAutomatically = (explicitCityId == -1);
        return prefs.getBoolean(PREF_DETECT_CITY_AUTOMATICALLY, defaultDetectAutomatically);
    }

    public final void setCityDetectedAutomatically(final boolean isDetectedAutomatically) {
        prefs.edit()
                .putBoolean(PREF_DETECT_CITY_AUTOMATICALLY, isDetectedAutomatically)
                .apply();
    }

    public final int getBarCurrentPage(final int barPosition) {
        return prefs.getInt(String.format(PREF_BAR_CURRENT_PAGE, barPosition), 0);
    }

    public final void setBarCurrentPage(final int barPosition, final int currentPage) {
        prefs.edit()
                .putInt(String.format(PREF_BAR_CURRENT_PAGE, barPosition), currentPage)
                .apply();
    }

    public final void setWidgetInstalled(final boolean widgetInstalled) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_WIDGET_INSTALLED, widgetInstalled);
        // The ever-installed flag is only ever set to true here, so a later call with false leaves
        // it true.
        if (widgetInstalled) {
            editor.putBoolean(PREF_WIDGET_WAS_EVER_INSTALLED, true);
        }
        editor.apply();
    }

    public final boolean wasWidgetEverInstalled() {
        return prefs.getBoolean(PREF_WIDGET_WAS_EVER_INSTALLED, false);
    }

    public final int getCityId() {
        final int cityId;
        final boolean detectCityAutomatically = isCityDetectedAutomatically();
        if (detectCityAutomatically) {
            // Automatic mode reads the auto-detected key, which gives -1 when nothing is stored.
            cityId = prefs.getInt(PREF_AUTO_DETECTED_CITY_ID, -1);
        } else {
            cityId = getStoredCityId();
        }

        // these city ids are not used and map to -1
        switch (cityId) {
            case 10549:
            case 11329:
            case 20594:
            case 20644:
            case 20725:
            case 20812:
            case 20823:
            case 20926:
            case 21051:
            case 21236:
            case 21355:
            case 21364:
            case 21535:
            case 21540:
            case 21543:
            case 21565:
            case 21566:
            case 21577:
            case 21592:
            case 21593:
            case 28943:
            case 37156:
            case 37158:
            case 37167:
            case 40117:
            case 98551:
            case 98556:
            case 98558:
            case 98578:
            case 100542:
            case 101530:
            case 101695:
            case 102652:
            case 102656:
            case 102660:
            case 102692:
            case 102710:
            case 102808:
            case 102816:
            case 102852:
            case 102897:
            case 102945:
            case 102960:
            case 102965:
            case 103023:
            case 103166:
            case 103200:
            case 103219:
            case 103449:
            case 103480:
            case 103582:
                return -1;
            default:
                // Any id not listed, including -1, is returned as stored.
                return cityId;
        }
    }

    public final String getCityName() {
        final boolean detectCityAutomatically = isCityDetectedAutomatically();
        // Gives null when the key for the current mode holds no name.
        if (detectCityAutomatically) {
            return prefs.getString(PREF_AUTO_DETECTED_CITY_NAME, null);
        } else {
            return prefs.getString(PREF_CITY_NAME, null);
        }
    }

    @Deprecated
    public final String getBarCardInfo(final int barPosition) {
        // Gives null when nothing is stored for that bar position.
        return prefs.getString(String.format(PREF_BAR_CARD_INFO, barPosition), null);
    }

    public final boolean shouldSkipMigrationHelper() {
        return prefs.getBoolean(PREF_SHOULD_SKIP_MIGRATION_HELPER, false);
    }

    public final void skipMigrationHelper() {
        prefs.edit()
                .putBoolean(PREF_SHOULD_SKIP_MIGRATION_HELPER, true)
                .apply();
        // Persists the flag first, then asks BigWidget to update with the application context.
        BigWidget.requestUpdate(context);
    }

    /**
     * -1 when no city was ever chosen.
     */
    private int getStoredCityId() {
        return prefs.getInt(PREF_CITY_ID, -1);
    }

    /**
     * Writes only the key for the current mode, so switching modes afterwards does not carry this
     * id over; call setCityDetectedAutomatically first.
     */
    public final void setCityId(final int cityId) {
        final SharedPreferences.Editor editor = prefs.edit();
        final boolean detectCityAutomatically = isCityDetectedAutomatically();
        if (detectCityAutomatically) {
            // In automatic mode the stored name is removed along with the new id, so call
            // setCityName after setCityId, or the name is lost.
            editor.putInt(PREF_AUTO_DETECTED_CITY_ID, cityId)
                    .putString(PREF_AUTO_DETECTED_CITY_NAME, null);
        } else {
            editor.putInt(PREF_CITY_ID, cityId);
        }
        editor.apply();
    }

    public final void setCityName(final String cityName) {
        final SharedPreferences.Editor editor = prefs.edit();
        final boolean detectCityAutomatically = isCityDetectedAutomatically();
        if (detectCityAutomatically) {
            editor.putString(PREF_AUTO_DETECTED_CITY_NAME, cityName);
        } else {
            editor.putString(PREF_CITY_NAME, cityName);
        }
        editor.apply();
    }
}
