/*
 * Plain holder for a state object, a fragment list and a string-keyed cache of Capability values,
 * with no behavior.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.util.SimpleArrayMap;

import java.util.List;

final class FragmentHolder {
    Object state;
    List<Fragment> fragments;
    SimpleArrayMap<String, Capability> cache;
}
