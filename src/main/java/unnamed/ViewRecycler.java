/*
 * Holds scrap lists for the flow view: scrapViews for a single view type, and typedScrapViews
 * indexed by type. recycleAll empties both.
 */
package unnamed;

import android.view.View;

import com.yandex.android.websearch.ui.FlowView;

import java.util.LinkedList;
import java.util.List;

/**
 * The flow view's scrap: detached page views kept for reuse, in one list, or one list a view type
 * when the adapter has several.
 */
public final class ViewRecycler {
    private final FlowView view;
    public final int viewTypeCount;
    public final List<View> scrapViews = new LinkedList<>();
    public final List<View>[] typedScrapViews;

    @SuppressWarnings("unchecked")
    public ViewRecycler(FlowView view, int viewTypeCount) {
        this.view = view;
        this.viewTypeCount = viewTypeCount;
        // The array gets at least one slot even when the count is 0 or negative. Its slots start
        // as null, which is why recycleAll skips null entries before clearing.
        this.typedScrapViews = new List[Math.max(viewTypeCount, 1)];
    }

    /** Drops all scrap views. */
    public final void recycleAll() {
        scrapViews.clear();
        for (List<View> scrap : typedScrapViews) {
            if (scrap != null) {
                scrap.clear();
            }
        }
    }
}
