/*
 * Exposes the Fragment behind a tab so it can be added, shown or hidden.
 */
package unnamed;

import android.support.v4.app.Fragment;

public interface TabFragmentHolder {
    Fragment getFragment();
}
