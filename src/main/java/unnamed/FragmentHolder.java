package unnamed;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Plain holder with three package-visible fields and no behavior; every field starts null.
 */
final class FragmentHolder {
    Object state;
    List<Fragment> fragments;
    CompactArrayMap<String, Capability> cache;
}
