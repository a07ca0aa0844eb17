/*
 * Builds the suggestion list adapter for a result, which must be a SuggestResponse or the cast
 * fails.
 */
package unnamed;

import android.content.Context;

public final class SuggestListFactory extends ViewBuilder {
    @Override
    public final BaseItemAdapter build(Context context, ViewItem result) {
        SuggestResponse response = (SuggestResponse) result;
        return new SuggestListAdapter(context, response);
    }
}
