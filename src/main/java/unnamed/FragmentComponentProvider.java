/*
 * Supplies the SearchComponent taken from the application object of the fragment's activity.
 */
package unnamed;

import android.support.annotation.NonNull;

final class FragmentComponentProvider implements ComponentProvider2 {

    @NonNull
    final SearchTabFragment fragment;

    private FragmentComponentProvider(@NonNull final SearchTabFragment fragment) {
        this.fragment = fragment;
    }

    // the byte parameter only distinguishes this constructor from the private one
    FragmentComponentProvider(@NonNull final SearchTabFragment fragment, final byte marker) {
        this(fragment);
    }

    @NonNull
    @Override
    public final SearchComponent getSearchComponent() {
        // Needs the fragment to be attached, since getActivity() returns null otherwise, and the
        // application must be a SearchPluginApplication for the cast to succeed.
        return ((SearchPluginApplication) fragment.getActivity().getApplicationContext()).getMenuModel();
    }
}
