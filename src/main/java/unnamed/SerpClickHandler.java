/*
 * On each page switch of the flow, this checks the new position against the flow's adapter. When
 * currentVertical is set, it logs the previous and new pages under it, and then tells the
 * SearchView of the new position.
 */
package unnamed;

import com.yandex.android.websearch.ui.FlowView;
import com.yandex.android.websearch.ui.SearchView;

/**
 * Follows the results view's page switches: logs each page shown for the current request (its id
 * in currentVertical) with where it came from, and tells the view's bus of the new page.
 */
public final class SerpClickHandler implements SerpItemClickListener {
    private final SearchView view;
    /**
     * While this is null, nothing is logged, but the view is still told of the switch.
     */
    public String currentVertical;

    public SerpClickHandler(SearchView view, byte unused) {
        this.view = view;
    }

    @Override
    public void onSerpItemClick(FlowView flow, int position, int previousPosition, PageShowTrigger trigger) {
        SerpAdapter adapter = FlowView.adapterOf(flow);
        // This returns with no log and no dispatch when the flow has no adapter or the position is
        // outside it; for example, position 3 with getCount 3 stops here.
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        if (currentVertical != null) {
            // An out-of-range previous position, such as -1, logs an empty "from".
            String from = previousPosition >= 0 && previousPosition < adapter.getCount()
                    ? String.valueOf(adapter.getPage(previousPosition)) : "";
            LoggerRegistry.getStatLogger().logStringsWithTrigger(currentVertical, from,
                    String.valueOf(adapter.getPage(position)), trigger);
        }
        SearchView.dispatchVerticalChanged(view, position);
    }
}
