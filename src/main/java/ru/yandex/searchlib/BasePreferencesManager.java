/*
 * Wraps a shared preference store with typed accessors and an in-memory cache. The constructor
 * opens the common store, and on the first run copies every entry of the app's default preferences
 * into it. After that, accessors prefix each key with "__", read the cache before the store, and
 * write to the store before updating the cache. All accessors are synchronized on the instance, so
 * a cache update and its store write happen under one lock.
 */
package ru.yandex.searchlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.SyncedPreferences;

public abstract class BasePreferencesManager {

    /**
     * Holds values written or removed through this object, keyed with the prefix. A cached null
     * still counts as a hit.
     */
    private Map<String, Object> m_cache;
    private SharedPreferences.Editor editor = null;

    protected Context context;

    /**
     * Обратите внимание, что в процессе инициализации один раз выполняется
     * логика залезания в PreferenceManager и копирование всех настроек
     * из него в версию с общими настройками.
     */
    protected SharedPreferences preferences;

    public BasePreferencesManager(final Context context) {
        this.context = context;

        SyncedPreferences prefe = new SyncedPreferences(this.context, "default_common_preferences");
        prefe.updateFromPackages();
        this.preferences = prefe;

        // The copy runs until key_init is stored as true. The flag goes into the same editor as
        // the copied entries, so one commit saves both.
        if (!this.preferences.contains("key_init") || !this.preferences.getBoolean("key_init", false)) {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putBoolean("key_init", true);

            // Each key has one package prefix replaced with another. Values other than String,
            // Integer, Long, Float and Boolean, such as string sets, are skipped.
            for (Map.Entry<String, ?> entry : PreferenceManager.getDefaultSharedPreferences(this.context).getAll().entrySet()) {
                String key = entry.getKey().replace("ru.yandex.searchplugin", "ru.yandex.searchlib");
                if (entry.getValue() instanceof String) {
                    editor.putString(key, (String)entry.getValue());
                }
                if (entry.getValue() instanceof Integer) {
                    editor.putInt(key, (Integer)entry.getValue());
                }
                if (entry.getValue() instanceof Long) {
                    editor.putLong(key, (Long)entry.getValue());
                }
                if (entry.getValue() instanceof Float) {
                    editor.putFloat(key, (Float)entry.getValue());
                }
                if (entry.getValue() instanceof Boolean) {
                    editor.putBoolean(key, (Boolean)entry.getValue());
                }
            }
            editor.commit();
        }

        m_cache = new HashMap<String, Object>();
    }

    /**
     * Example: "stat-data" is stored as "__stat-data".
     */
    private static String addPrefix(final String key) {
        return "__" + key;
    }

    protected final synchronized String getString(String key) {
        key = addPrefix(key);
        // Returns null when the key is absent from both the cache and the store.
        return m_cache.containsKey(key) ? (String) m_cache.get(key) : preferences.getString(key, null);
    }

    protected final synchronized void putString(String key, String value) {
        key = addPrefix(key);

        // When the editor field is set, the write goes into it uncommitted. Otherwise a fresh
        // editor is committed at once, synchronously.
        SharedPreferences.Editor editor = this.editor != null ? this.editor : preferences.edit();
        editor.putString(key, value);
        if (this.editor == null) editor.commit();

        m_cache.put(key, value);
    }

    /**
     * Returns null, not false, when the key is absent from both the cache and the store, so
     * callers can tell unset from false.
     */
    protected final synchronized Boolean getBoolean(String key) {
        key = addPrefix(key);
        if (m_cache.containsKey(key)) {
            return (Boolean) m_cache.get(key);
        }
        if (preferences.contains(key)) {
            return preferences.getBoolean(key, false);
        }
        return null;
    }

    protected final synchronized void remove(String key) {
        key = addPrefix(key);

        new StringBuilder().append("Setting '").append(key).append("' to remove");

        // Uses the same editor choice as putString, and removes the key from the cache as well so
        // a later read falls through to the store.
        SharedPreferences.Editor editor = this.editor != null ? this.editor : preferences.edit();
        editor.remove(key);
        if (this.editor == null) editor.commit();

        m_cache.remove(key);
    }

    protected final synchronized Long getLong(String key) {
        key = addPrefix(key);
        long val;
        if (m_cache.containsKey(key)) {
            val = ((Long) m_cache.get(key)).longValue();
            new StringBuilder().append("From cache: ").append(key).append(" = ").append(val);
        } else {
            val = preferences.getLong(key, -999);
        }
        // -999 marks a missing value, so a stored -999 also reads back as null. For example,
        // putLong(k, -999L) followed by getLong(k) gives null.
        return val == -999 ? null : Long.valueOf(val);
    }

    protected final synchronized void putLong(String key, Long value) {
        key = addPrefix(key);

        new StringBuilder().append("Setting '").append(key).append("' to value '").append(value).append("'");

        SharedPreferences.Editor editor = this.editor != null ? this.editor : preferences.edit();

        // value must not be null, because unboxing it throws before anything is written.
        editor.putLong(key, value.longValue());
        if (this.editor == null) editor.commit();

        new StringBuilder().append("To cache: ").append(key).append(" = ").append(value);
        m_cache.put(key, value);
    }
}
