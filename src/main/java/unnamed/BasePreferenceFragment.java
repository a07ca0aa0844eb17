/*
 * Common superclass of settings fragments. onCreatePreferences is left empty so subclasses need
 * not implement it.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Base of the app's settings screens; each adds its preferences from XML in its onCreate.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }
}
