/*
 * Looks the search component up on every call by casting the activity's application context to
 * SearchPluginApplication and calling getMenuModel; any other application class throws
 * ClassCastException.
 */
package unnamed;

import ru.yandex.searchplugin.SearchActivity;

/** Gives out the application's kept search, reached through the search activity. */
public final class SearchContextImpl implements SearchContext {
    private final SearchActivity activity;

    // the byte parameter only distinguishes this constructor, as in FragmentComponentProvider
    public SearchContextImpl(final SearchActivity activity, final byte marker) {
        this.activity = activity;
    }

    @Override
    public SearchComponent getSearchComponent() {
        return ((SearchPluginApplication) activity.getApplicationContext()).getMenuModel();
    }
}
