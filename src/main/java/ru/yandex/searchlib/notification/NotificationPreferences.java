/*
 * Stores notification and informer settings, splash screen state and cached informer values as
 * static accessors over one lazily created preferences instance. Most setters build an editor, put
 * one key and apply it asynchronously. The enable toggles also bump statistics counters and set a
 * "changed" flag. checkFirstTime reads that flag on version upgrades to decide whether weather and
 * traffic may be switched on by default. The splash screen state is decided once, from the stored
 * version, existing keys and the installed package version.
 */
package ru.yandex.searchlib.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import ru.yandex.searchlib.Config;
import ru.yandex.searchlib.StatCollector;

import unnamed.SearchApplication;
import unnamed.SyncedPreferences;

/**
 * Static-only holder; callers reach it directly or through NotificationPreferencesWrapper.
 */
@Deprecated
public class NotificationPreferences {
    /**
     * Shared by every accessor except the splash screen count methods, which open the platform
     * preferences file by name instead.
     */
    private static SyncedPreferences preferences = null;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    private static SyncedPreferences getPreferences() {
        if (preferences == null) {
            preferences = new SyncedPreferences(SearchApplication.getAppContext(), "preferences");
        }

        return preferences;
    }

    /**
     * Runs the splash screen decision and seeds informer defaults when the app version moves past
     * the stored one.
     */
    public static void checkFirstTime() {
        getPreferences().updateFromPackages();
        new StringBuilder().append(SearchApplication.getAppContext().getPackageName())
                .append(" NOTIFICATION PREFERENCES FIRST TIME CHECK ");
        SharedPreferences preferences = getPreferences();
        // A stored version at or above Config.VERSION_NUMBER ends the check at once, so nothing
        // below runs on a normal start.
        if (preferences.contains("current-version")) {
            int current_version = preferences.getInt("current-version", 205);
            if (Config.VERSION_NUMBER <= current_version) {
                return;
            }
            checkSplashScreen(current_version);
            setCurrentVersion(current_version);
        }
        // The version is read again with 205 as the default when absent. checkSplashScreen acts
        // only while "splash-screen-on" is unset, so this second call changes nothing if the
        // earlier call already decided.
        int current_version = preferences.getInt("current-version", 205);
        checkSplashScreen(current_version);

        if (current_version >= Config.VERSION_NUMBER) {
            new StringBuilder().append(SearchApplication.getAppContext().getPackageName())
                    .append(" NOTIFICATION PREFERENCES: IT IS !NOT! FIRST TIME ");
            new StringBuilder().append(SearchApplication.getAppContext().getPackageName()).append(" WEATHER:  ").append(isWeatherEnabled());
            new StringBuilder().append(SearchApplication.getAppContext().getPackageName()).append(" JAMS:  ").append(isWeatherEnabled());
        } else if (getPreferences().getBoolean("prefs-changed", false)) {
            new StringBuilder().append(SearchApplication.getAppContext().getPackageName())
                    .append(" NOTIFICATION PREFERENCES: INFORMERS STATE CHANGED ");
        }
        else {
            // This branch stamps the current version and turns on both weather and traffic. Each
            // setter counts only if the value actually changes.
            setCurrentVersion(Config.VERSION_NUMBER);
            SearchApplication.getAppContext().getPackageName();
            setWeatherEnabled(true);
            setTrafficEnabled(true);
            StatCollector.getInstance(SearchApplication.getAppContext()).incrementCounter("initial_informers_enabled");
        }
    }

    public static boolean isNotificationEnabled() {
        return getPreferences().getBoolean("notification-enabled", false);
    }

    /**
     * Writes the value when it differs or when the key has never been stored, so the first call
     * persists even the default false.
     */
    public static void setNotificationEnabled(boolean enabled) {
        boolean currentState = isNotificationEnabled();
        if ((currentState != enabled) || !getPreferences().contains("notification-enabled")) {
            if (currentState != enabled) {
                // The suffix comes from getInformersMode. With weather and traffic both on,
                // enabling produces "notification_enabled_3".
                StatCollector.getInstance(SearchApplication.getAppContext()).
                        incrementCounter(
                                String.format(enabled
                                        ? "notification_enabled_%d"
                                        : "notification_disabled_%d",
                                        getInformersMode())
                        );
            }
            SharedPreferences.Editor editor = getPreferences().newEditor();
            editor.putBoolean("notification-enabled", enabled);
            editor.apply();
        }
    }

    /**
     * Tells an unset key apart from a stored false, which isLockNotificationEnabled cannot do.
     */
    public static boolean hasLockNotificationSetting() {
        return getPreferences().contains("lock-notification-enabled");
    }

    public static boolean isLockNotificationEnabled() {
        return getPreferences().getBoolean("lock-notification-enabled", false);
    }

    public static void setLockNotificationEnabled(boolean enabled) {
        SharedPreferences.Editor editor = getPreferences().newEditor();
        editor.putBoolean("lock-notification-enabled", enabled);
        editor.apply();
    }

    /**
     * Skips the write when the stored code already equals the new one and the key exists. The
     * getter's default of 0 alone does not count as stored.
     */
    public static void setNotificationStatusCode(int newStatusCode) {
        boolean statusChanged = getNotificationStatusCode() != newStatusCode;

        if (statusChanged || !getPreferences().contains("notification-status-code")) {
            SharedPreferences.Editor editor = getPreferences().newEditor();
            editor.putInt("notification-status-code", newStatusCode);
            editor.apply();
        }
    }

    public static void disableAskForTurnOff() {
        SharedPreferences.Editor editor = getPreferences().newEditor();
        editor.putBoolean("ask_for_turn_off", false);
        editor.apply();
    }

    public static boolean shouldAskForTurnOff() {
        return getPreferences().getBoolean("ask_for_turn_off", true);
    }

    public static int getNotificationStatusCode() {
        return getPreferences().getInt("notification-status-code", 0);
    }
    /**
     * A null stored package counts as changed, so null is written again when both are null.
     */
    public static void setNotificationStatusPackage(String packageName) {
        String prevPackage = getNotificationStatusPackage();
        boolean statusChanged = prevPackage == null || !prevPackage.equals(packageName);

        if (statusChanged || !getPreferences().contains("notification-status-package")) {
            SharedPreferences.Editor editor = getPreferences().newEditor();
            editor.putString("notification-status-package", packageName);
            editor.apply();
        }

    }
    public static String getNotificationStatusPackage() {
        return getPreferences().getString("notification-status-package", null);
    }

    /**
     * Defaults to true, so weather counts as enabled until a false is written.
     */
    public static boolean isWeatherEnabled() {
        return getPreferences().getBoolean("weather-enabled", true);
    }


    /**
     * Compares with the current state before writing, so counting and the changed flag happen only
     * on a real transition.
     */
    public static void setWeatherEnabled(boolean enabled) {
        boolean currentState = isWeatherEnabled();
        if ((currentState != enabled) || !getPreferences().contains("weather-enabled")) {
            if (currentState != enabled) {
                // The mode is read before the new value is saved, so it describes the state before
                // the change. Disabling weather with both on yields
                // "notification_weather_disabled_3".
                StatCollector.getInstance(SearchApplication.getAppContext()).
                        incrementCounter(
                                String.format(enabled
                                                ? "notification_weather_enabled_%d"
                                                : "notification_weather_disabled_%d",
                                        getInformersMode())
                        );
                // Once set, this flag stops checkFirstTime from re-enabling informers on later
                // upgrades.
                markPrefsChanged();
            }
            SharedPreferences.Editor editor = getPreferences().newEditor();
            editor.putBoolean("weather-enabled", enabled);
            editor.apply();
        }
    }

    public static boolean isTrafficEnabled() {
        return getPreferences().getBoolean("traffic-enabled", true);
    }

    /**
     * Mirrors setWeatherEnabled for traffic, with "jams" counter names and the same before-change
     * mode suffix.
     */
    public static void setTrafficEnabled(boolean enabled) {
        boolean currentState = isTrafficEnabled();
        if ((currentState != enabled) ||  !getPreferences().contains("traffic-enabled")) {
            if (currentState != enabled) {
                StatCollector.getInstance(SearchApplication.getAppContext()).incrementCounter(
                        String.format(enabled
                                        ? "notification_jams_enabled_%d"
                                        : "notification_jams_disabled_%d",
                                getInformersMode())
                );
                markPrefsChanged();
            }
            SharedPreferences.Editor editor = getPreferences().newEditor();
            editor.putBoolean("traffic-enabled", enabled);
            editor.apply();
        }
    }

    public static boolean isRatesEnabled() {
        return getPreferences().getBoolean("rates-enabled", true);
    }

    /**
     * Unlike weather and traffic, a change here sets the changed flag but increments no counter.
     */
    public static void setRatesEnabled(boolean enabled) {
        boolean currentState = isRatesEnabled();
        if ((currentState != enabled) ||  !getPreferences().contains("rates-enabled")) {
            if (currentState != enabled) {
                markPrefsChanged();
            }
            SharedPreferences.Editor editor = getPreferences().newEditor();
            editor.putBoolean("rates-enabled", enabled);
            editor.apply();
        }
    }


    private static void setCurrentVersion(int newValue) {
        SharedPreferences.Editor editor = getPreferences().newEditor();
        editor.putInt("current-version", newValue);
        editor.apply();
    }

    /**
     * The flag is only ever set to true in this class; nothing here clears it.
     */
    private static void markPrefsChanged() {
        SharedPreferences.Editor editor = getPreferences().newEditor();
        editor.putBoolean("prefs-changed", true);
        editor.apply();
    }

    /**
     * Encodes weather and traffic state as a number: both on gives 3, weather only 1, traffic only
     * 2, neither 0. Rates do not affect it.
     */
    private static int getInformersMode() {
        boolean isWeatherEnabled = isWeatherEnabled();
        boolean isTrafficEnabled = isTrafficEnabled();

        if (isWeatherEnabled && isTrafficEnabled) {
            return 3;
        }
        else if (isWeatherEnabled) {
            return 1;
        }
        else if (isTrafficEnabled) {
            return 2;
        }
        else {
            return 0;
        }
    }

    /**
     * Reads the platform file "preferences" directly, not through the shared instance, with 1 as
     * the default.
     */
    public static int getSplashScreenCount() {
        return  SearchApplication.getAppContext().getSharedPreferences("preferences", Context.MODE_PRIVATE).getInt("splash-screen-count", 1);
    }

    public static void setSplashScreenCount(int splashScreenCount)  {
        SharedPreferences.Editor editor = SearchApplication.getAppContext().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit();
        editor.putInt("splash-screen-count", splashScreenCount);
        editor.apply();
    }

    /**
     * Long.MAX_VALUE is returned when no time has been stored.
     */
    public static long getSplashScreenTime() {
        return getPreferences().getLong("splash-screen-time", Long.MAX_VALUE);
    }

    public static void setSplashScreenTime(long currentTime) {
        new StringBuilder().append(SearchApplication.getAppContext().getPackageName()).append(" SET SPLASH SCREEN TIME: ").append(currentTime);
        SharedPreferences.Editor editor = getPreferences().newEditor();
        editor.putLong("splash-screen-time", currentTime);
        editor.apply();
    }

    public static boolean isSplashScreenOn() {
        return getPreferences().getBoolean("splash-screen-on", false);
    }

    public static void setSplashScreenOff() {
        new StringBuilder().append(SearchApplication.getAppContext().getPackageName()).append(" SET SPLASH SCREEN OFF!!");
        SharedPreferences.Editor editor = getPreferences().newEditor();
        editor.putBoolean("splash-screen-on", false);
        editor.apply();
    }

    private static void setSplashScreenOn() {
        new StringBuilder().append(SearchApplication.getAppContext().getPackageName()).append(" SET SPLASH SCREEN ON!!");
        SharedPreferences.Editor editor = getPreferences().newEditor();
        editor.putBoolean("splash-screen-on", true);
        editor.apply();
    }

    /**
     * Decides the initial splash screen state once; when "splash-screen-on" already exists, the
     * method does nothing.
     */
    private static void checkSplashScreen(int current_version) {
        SyncedPreferences preferences = getPreferences();
        if (!preferences.contains("splash-screen-on")) {
            int BASE_VERSION_FOR_APP_SCREEN = 207;
            // Later versions, or a stored notification or "nb-clicked" key, let the current
            // notification setting decide. For example, version 208 with notifications enabled
            // turns the splash off, and version 205 with neither key turns it on.
            if (current_version  > BASE_VERSION_FOR_APP_SCREEN || preferences.contains("notification-enabled") || preferences.contains("nb-clicked")) {
                if (isNotificationEnabled()) {
                    setSplashScreenOff();
                } else {
                    setSplashScreenOn();
                }
            } else {
                setSplashScreenOn();
            }
            // installed versions 205-207 never show the splash screen
            try {
                // If the package cannot be found, the exception is swallowed and the state chosen
                // above stays.
                PackageInfo packageInfo = SearchApplication.getAppContext().getPackageManager().getPackageInfo(SearchApplication.packageName, 0);
                if (packageInfo.versionCode == 205 || packageInfo.versionCode == 206 || packageInfo.versionCode == 207) {
                    setSplashScreenOff();
                }
            } catch (final PackageManager.NameNotFoundException ignore) {
            }
        }
    }

    /**
     * Only tests whether the key exists and performs no action either way.
     */
    public static void checkSplashScreenOn() {

        if (getPreferences().contains("splash-screen-on")) {
        }
    }

    //for informers

    public static void setTrafficValue(int trafficValue) {
        getPreferences().newEditor().putInt("yandex_bar_traffic_value", trafficValue).apply();
    }

    /**
     * Returns -1 when no traffic value has been stored.
     */
    public static int getTrafficValue() {
        return getPreferences().getInt("yandex_bar_traffic_value", -1);
    }

    public static void setTrafficColor(String trafficColor) {
        getPreferences().newEditor().putString("yandex_bar_traffic_color", trafficColor).apply();
    }

    public static String getTrafficColor() {
        return getPreferences().getString("yandex_bar_traffic_color", null);
    }

    public static void setTrafficDescription(String trafficDescription) {
        getPreferences().newEditor().putString("yandex_bar_traffic_description", trafficDescription).apply();
    }

    public static String getTrafficDescription() {
        return getPreferences().getString("yandex_bar_traffic_description", null);
    }

    public static void setWeatherDescription(String weatherDescription) {
        getPreferences().newEditor().putString("yandex_bar_weather_description", weatherDescription).apply();
    }

    public static String getWeatherDescription() {
        return getPreferences().getString("yandex_bar_weather_description", null);
    }

    /**
     * The index is appended to the key after " - ", so index 1 and index 0 are stored under
     * separate keys.
     */
    public static void setRatesLocalCurrency(String currency, int index) {
        getPreferences().newEditor().putString("yandex_bar_rates_local_currency - " + index, currency).apply();
    }

    public static String getRatesLocalCurrency(int index) {
        return getPreferences().getString("yandex_bar_rates_local_currency - " + index, null);
    }


    public static void setRatesCurrency(String currency, int index) {
        getPreferences().newEditor().putString("yandex_bar_rates_currency - " + index, currency).apply();
    }

    public static String getRatesCurrency(int index) {
        return getPreferences().getString("yandex_bar_rates_currency - " + index, null);
    }

    public static void setRatesTrend(String trend, int index) {
        getPreferences().newEditor().putString("yandex_bar_rates_trend - " + index, trend).apply();
    }

    public static String getRatesTrend(int index) {
        return getPreferences().getString("yandex_bar_rates_trend - " + index, null);
    }

    /**
     * Returns an empty string rather than null when unset, unlike the other rates getters.
     */
    public static String getRatesFormattedValue(int index) {
        return getPreferences().getString("yandex_bar_rates_formatted_value - " + index, "");
    }

    public static void setRatesFormattedValue(String ratesValue, int index) {
        getPreferences().newEditor().putString("yandex_bar_rates_formatted_value - " + index, ratesValue).apply();
    }

    /**
     * Removes all four rates keys for indexes 0 and 1, applying one editor per index. Values
     * stored under other indexes are kept.
     */
    public static void clearRates() {
        for (int index = 0; index <= 1; index += 1) { //clear all previous rates
            getPreferences().newEditor()
                            .remove("yandex_bar_rates_formatted_value - " + index)
                            .remove("yandex_bar_rates_currency - " + index)
                            .remove("yandex_bar_rates_trend - " + index)
                            .remove("yandex_bar_rates_local_currency - " + index)
                            .apply();
        }
    }


    public static void setWeatherValue(int weatherValue) {
        getPreferences().newEditor().putInt("yandex_bar_weather_value", weatherValue).apply();
    }

    /**
     * Returns 0 when unset, so a missing value cannot be told apart from a stored 0.
     */
    public static int getWeatherValue() {
        return getPreferences().getInt("yandex_bar_weather_value", 0);
    }

    public static void setWeatherIconUri(String uri) {
        getPreferences().newEditor().putString("yandex_bar_weather_icon_content_uri", uri).apply();
    }

    public static String getWeatherIconUri() {
        return getPreferences().getString("yandex_bar_weather_icon_content_uri", null);
    }

    /**
     * Returns -1 when unset. The locale change handler stores 0 here instead.
     */
    public static long getBarScheduledUpdateTime() {
        return  getPreferences().getLong("bar_scheduled_update_time", -1L);
    }

    public static void setBarScheduledUpdateTime(long time) {
        getPreferences().newEditor()
                .putLong("bar_scheduled_update_time", time)
                .apply();
    }

    /**
     * Returns -1 when no interval has been stored.
     */
    public static long getBarCurrentUpdateInterval() {
        return  getPreferences().getLong("bar_current_update_interval", -1L);
    }

    public static void setBarCurrentUpdateInterval(long bar_current_update_interval) {
        getPreferences().newEditor()
                .putLong("bar_current_update_interval", bar_current_update_interval)
                .apply();
    }


}
