package unnamed;

import android.content.SharedPreferences;

/**
 * Only the tab bar style key is handled. The style is read again from settings rather than from
 * the preferences passed in.
 */
final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

  private final SearchFragment2 fragment;

  private PreferenceChangeListener(SearchFragment2 fragment) {
    this.fragment = fragment;
  }

  public static SharedPreferences.OnSharedPreferenceChangeListener create(SearchFragment2 fragment) {
    return new PreferenceChangeListener(fragment);
  }

  @Override
  public final void onSharedPreferenceChanged(final SharedPreferences preferences, final String key) {
    final SearchFragment2 fragment = this.fragment;
    if ("search_tabbar_style".equals(key)) {
      // Depends on tabBar, which is nulled in onDestroy; the listener is only registered between
      // onResume and onPause.
      fragment.tabBar.setStyle(fragment.getSettings().getAppName());
    }
  }
}
