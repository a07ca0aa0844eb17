/*
 * Wraps one inflated layout holding a horizontal RecyclerView as the single row of a list adapter;
 * the inner adapter is supplied through the public recyclerView, and refresh is handed down to it.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter of exactly one row, the root view holding a horizontal RecyclerView.
 */
public abstract class HorizontalRowAdapter extends BaseItemAdapter {
    private final View rootView;
    /**
     * Public so that the inner adapter can be set from outside; the constructor only gives it a
     * layout manager.
     */
    public final RecyclerView recyclerView;

    public HorizontalRowAdapter(Context context) {
        super(context);
        // Layout and view ids are resource ids used as given.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.suggest_app_icons, null, false);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.app_icons_list);
        // Orientation 0 is horizontal, not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, 0, false);
        // Declares that the list's own size does not depend on its items, so RecyclerView can skip
        // re-measuring itself when items change.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public Object getItem(int position) {
        // No item object; the single row is the root view.
        return null;
    }

    @Override
    public void refresh() {
        // Passes the refresh on only when the inner adapter implements Refreshable.
        RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
        if (adapter instanceof Refreshable) {
            ((Refreshable) adapter).refresh();
        }
    }

    @Override
    public int getCount() {
        // The count is fixed at one, which is why getView can hand back the same root view every
        // time.
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The same root view is returned on every call, ignoring convertView.
        return this.rootView;
    }
}
