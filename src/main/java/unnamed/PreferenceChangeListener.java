/*
 * Watches shared preferences and, only when the search_tabbar_style key changes, restyles the
 * fragment's tab bar with the app name from its settings. Changes to any other key are ignored.
 */
package unnamed;

import android.content.SharedPreferences;

final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

  private final SearchTabFragment fragment;

  private PreferenceChangeListener(SearchTabFragment fragment) {
    this.fragment = fragment;
  }

  public static SharedPreferences.OnSharedPreferenceChangeListener create(SearchTabFragment fragment) {
    return new PreferenceChangeListener(fragment);
  }

  @Override
  public final void onSharedPreferenceChanged(final SharedPreferences preferences, final String key) {
    final SearchTabFragment fragment = this.fragment;
    // Comparing from the literal side means a null key simply fails the check.
    if ("search_tabbar_style".equals(key)) {
      fragment.tabBar.setStyle(fragment.getSettings().getAppName());
    }
  }
}
