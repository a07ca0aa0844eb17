/*
 * Single shared preference manager for three kinds of data. It stores usage statistics as a JSON
 * string and a statistics upload time as epoch milliseconds, and it reads or clears a notification
 * flag. All of these go through the prefixed, cached accessors of its base class.
 */
package ru.yandex.searchlib;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Date;
import java.util.Hashtable;

import ru.yandex.searchlib.json.JacksonParser;

/**
 * Singleton class for managing different preference sets.
 */
public class PreferencesManager extends BasePreferencesManager {
    private static PreferencesManager instance;

    /**
     * Creates the instance on the first call; later calls return it and ignore their context
     * argument.
     */
    public static PreferencesManager getInstance(final Context context) {
        if (instance == null)
            instance = new PreferencesManager(context);
        return instance;
    }

    private final String providerEnabledKeyFormat = "provider-%s-enabled";
    private final String packageAlwaysWebKeyFormat = "package-%s-always-web";
    private final String statDataKey = "stat-data";
    private final String statUploadDateKey = "stat-upload-date";

    private PreferencesManager(final Context context) {
        super(context);
    }

    public final void saveStats(Hashtable<String, Long> stat) {
        TypeReference<Hashtable<String, Long>> type = new StatsSaveType(this);
        // The map is serialized to JSON and stored as one string under the statistics key.
        putString(statDataKey, JacksonParser.getInstance().toJsonString(stat, type));
    }

    public final Hashtable<String, Long> loadStats() {
        TypeReference<Hashtable<String, Long>> type = new StatsLoadType(this);
        String s = getString(statDataKey);
        Hashtable<String, Long> ret;
        // A missing or empty entry yields a new empty table rather than null.
        if ((s == null) || s.equals("")) {
            ret = new Hashtable<String, Long>();
        } else {
            ret =  JacksonParser.getInstance().parseJson(s, type);
        }
        return ret;
    }

    public final Date getStatUploadDate() {
        Long time = getLong(statUploadDateKey);
        // Null when no time was saved, or when the saved value is -999.
        if (time == null) return null;
        return new Date(time);
    }

    public final void setStatUploadDate(long time) {
        putLong(statUploadDateKey, time);
    }

    public final void clearNotificationEnabled() {
        // Removing the key makes getNotificationEnabled return null again.
        remove("notification-enabled");
    }

    public final Boolean getNotificationEnabled() {
        return getBoolean("notification-enabled");
    }

    /**
     * A subclass that captures the generic type Hashtable<String, Long> for JSON
     * conversion.
     */
    static class StatsSaveType extends TypeReference<Hashtable<String,Long>> {

    	final PreferencesManager manager;

        StatsSaveType(PreferencesManager preferencesmanager) {
        	manager = preferencesmanager;
        }
    }

    /**
     * Captures the same generic type as StatsSaveType, for use when parsing.
     */
    static class StatsLoadType extends TypeReference<Hashtable<String,Long>> {

    	final PreferencesManager manager;

        StatsLoadType(PreferencesManager preferencesmanager) {
        	manager = preferencesmanager;
        }
    }
}
