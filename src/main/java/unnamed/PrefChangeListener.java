/*
 * Forwards preference changes to a TvCardBinder and reacts only to the full-list key. The binder
 * then compares the stored setting with its cached flag and reloads its tabs if the value differs.
 */
package unnamed;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  private final TvCardBinder binder;

  private PrefChangeListener(TvCardBinder binder) {
    this.binder = binder;
  }

  public static SharedPreferences.OnSharedPreferenceChangeListener create(TvCardBinder binder) {
    return new PrefChangeListener(binder);
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences prefs, @Nullable String key) {
    // A null key simply fails the comparison, because equals is called on the literal.
    if ("morda_tv_full_list_enabled".equals(key)) {
      binder.refreshEnabled();
    }
  }
}
