/*
 * Adapts the shared-preferences change callback to the search activity: every change notification
 * passes only the activity and the changed key to SearchActivity.onPreferenceChanged, and never
 * the preferences object.
 */
package unnamed;

import android.content.SharedPreferences;

import ru.yandex.searchplugin.SearchActivity;

/**
 * The search screen's preference listener: hands each changed key to the activity, which only
 * acts on the tab bar style.
 */
public final class SearchPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final SearchActivity activity;

    private SearchPrefsListener(final SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * The listener is returned under its interface type, so callers can register it without
     * depending on this class.
     */
    public static SharedPreferences.OnSharedPreferenceChangeListener create(final SearchActivity activity) {
        return new SearchPrefsListener(activity);
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences preferences, final String key) {
        SearchActivity.onPreferenceChanged(activity, key);
    }
}
