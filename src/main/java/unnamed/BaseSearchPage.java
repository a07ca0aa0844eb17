/*
 * Abstract search page that forwards searchWith to a wrapped SearchPageView and then makes that
 * view the host's active controller, while search and restore do nothing and isSticky reports
 * true.
 */
package unnamed;

import com.yandex.android.websearch.QueryArgs;

public abstract class BaseSearchPage implements SearchPage {
    public final SearchPageView page;
    public final InstantSearchHost pager;

    public BaseSearchPage(InstantSearchHost pager, SearchPageView page) {
        this.pager = pager;
        this.page = page;
    }

    @Override
    public void search(QueryArgs params) {

    }

    @Override
    public void searchWith(QueryArgs params, StartSource startSource, SuggestHint suggestHint) {
        page.searchWith(params, startSource, suggestHint);
        // Activation runs after the search, so the host switches to the page that already holds
        // the query.
        this.pager.setActiveController(page);
    }

    @Override
    public void restore() {

    }

    @Override
    public boolean isSticky() {
        return true;
    }
}
