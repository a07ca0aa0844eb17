/*
 * Bridges adapter notifications to a FlowView: a change marks its data as changed and asks for a
 * new layout.
 */
package unnamed;

import android.database.DataSetObserver;

import com.yandex.android.websearch.ui.FlowView;

/** Rebuilds the flow view's pages on the next layout when its adapter's data change. */
public final class FlowViewDataObserver extends DataSetObserver {
    private final FlowView view;

    public FlowViewDataObserver(FlowView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        FlowView.markDataChanged(view);
        view.requestLayout();
    }

    @Override
    public void onInvalidated() {
        // An invalidation takes the same path as a change.
        onChanged();
    }
}
