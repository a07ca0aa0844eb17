/*
 * Both methods open the same private preferences file on each call, so getString returns what
 * setString last stored under the same key.
 */
package ru.yandex.speechkit.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes string values in the SpeechKit shared preferences.
 */
class PreferencesStorageHelper {
    static final String TAG = "SpeechKit";
    static final String PREFERENCES_FILE_NAME = "ru.yandex.speechkit";

    public static String getString(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        // A key that was never written returns an empty string, which is indistinguishable from a
        // stored empty value.
        return settings.getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is on disk before setString returns; its
        // boolean result is not returned to the caller.
        editor.commit();
    }
}
