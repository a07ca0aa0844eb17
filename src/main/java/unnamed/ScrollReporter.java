/*
 * Logs a scrollable_content event at most once per drag gesture, when horizontal scrolling passes
 * a pixel threshold read from resources.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public final class ScrollReporter extends RecyclerView.OnScrollListener {
    private final MordaCardLogger analytics;
    private final int scrollThreshold;
    private boolean scrollReported;

    public ScrollReporter(Context context, MordaCardLogger analytics) {
        this.analytics = analytics;
        scrollThreshold = context.getResources().getDimensionPixelSize(R.dimen.scroll_analytics_threshold);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Each callback's own dx is compared, not a running total. With a threshold of 20, two
        // moves of 15 log nothing, while a single move of 25 logs.
        if (Math.abs(dx) > scrollThreshold && !scrollReported) {
            analytics.logEvent("scrollable_content");
            scrollReported = true;
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Only the start of a new drag re-arms reporting. Flings and settling leave the flag
            // set, so they never log again for the same gesture.
            scrollReported = false;
        }
    }
}
