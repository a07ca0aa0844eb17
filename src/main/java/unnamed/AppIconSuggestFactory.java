/*
 * Builds the app-icon row for a result, which must be an AppSearchResult or the cast fails.
 */
package unnamed;

import android.content.Context;

public final class AppIconSuggestFactory extends ViewBuilder {
    @Override
    public final BaseItemAdapter build(Context context, ViewItem result) {
        AppSearchResult appResult = (AppSearchResult) result;
        return new AppIconSuggestView(context, appResult);
    }
}
