/*
 * Holds process-wide GUI flags in static fields and stores the chosen recognition language in a
 * private SharedPreferences file named after the app package. isTablet stays false until
 * setDeviceType has run with a Context. putLanguage writes the language and getLanguage reads it
 * back, returning null if none was stored. debugLog prints only while isDebug is true.
 */
package ru.yandex.speechkit.gui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import ru.yandex.speechkit.gui.ResourceRegistery;

public class ConfigUtil {

    public static boolean isTablet;
    public static boolean showResultsList;
    public static boolean showPartialResults;

    public static boolean isDebug = false;

    private static final String LANGUAGE_PREFS_KEY = "gui_recognition_language";
    private static final String SPEECH_KIT_PREFS_SUFFIX = "_ru.yandex.speechkit.preferences";

    public static void setDeviceType(Context context) {
        final ResourceRegistery rr = ResourceRegistery.getInstance();
        // The boolean resource is found by type and name through ResourceRegistery, so it can
        // differ by device configuration.
        isTablet = context.getResources().getBoolean(rr.get("bool", "ysk_is_tablet"));
    }

    public static void putLanguage(Context context, String language) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                context.getPackageName() + SPEECH_KIT_PREFS_SUFFIX, Context.MODE_PRIVATE).edit();
        editor.putString(LANGUAGE_PREFS_KEY, language);
        // commit writes to storage synchronously, so a getLanguage call right after sees the new
        // value.
        editor.commit();
    }

    public static String getLanguage(Context context) {
        // The file name must match the one in putLanguage, or the stored language is not found.
        return context.getSharedPreferences(context.getPackageName() + SPEECH_KIT_PREFS_SUFFIX, Context.MODE_PRIVATE)
                .getString(LANGUAGE_PREFS_KEY, null);
    }

    public static void debugLog(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

}
