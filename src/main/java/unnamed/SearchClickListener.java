/*
 * Forwards every click, whichever view was clicked, to SearchActivity.handleRedButton for the
 * activity it was created with.
 */
package unnamed;

import android.view.View;

import ru.yandex.searchplugin.SearchActivity;

/** The search screen's red button: leaves the search for the home screen. */
public final class SearchClickListener implements View.OnClickListener {
    private final SearchActivity activity;

    private SearchClickListener(final SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Built only through create, which returns it typed as a plain OnClickListener.
     */
    public static View.OnClickListener create(final SearchActivity activity) {
        return new SearchClickListener(activity);
    }

    @Override
    public void onClick(final View view) {
        SearchActivity.handleRedButton(activity);
    }
}
