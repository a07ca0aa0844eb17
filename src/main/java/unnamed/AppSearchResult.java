/*
 * Wraps the matched app completions as a view item; loading this class registers
 * AppIconSuggestFactory, so ViewFactoryRegistry can build its adapter.
 */
package unnamed;

import java.util.List;

public class AppSearchResult implements ViewItem {
    public List<AppCompletion> items;

    static {
        ViewFactoryRegistry.register(AppSearchResult.class, new AppIconSuggestFactory());
    }

    public AppSearchResult(List<AppCompletion> items) {
        this.items = items;
    }

    @Override
    public final int getViewType() {
        return SuggestViewType.TYPE_APP_SEARCH - 1;
    }
}
