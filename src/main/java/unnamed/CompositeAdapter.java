/*
 * Builds one child adapter per view item through ViewFactoryRegistry, joins them in list order
 * with ConcatenatingAdapter, and gives each the query. Clicks and refreshes are routed to
 * children; a click goes to the child that owns the position, with the position first turned into
 * that child's local index.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class CompositeAdapter extends ConcatenatingAdapter<BaseItemAdapter> implements Refreshable {
    public CompositeAdapter(Context context, List<ViewItem> items, String query) {
        // Items with no registered builder are dropped, so there can be fewer children than items.
        super(createAdapters(context, items));
        for (BaseItemAdapter adapter : this.adapters) {
            adapter.query = query;
        }
    }

    /**
     * Rows from a HorizontalRowAdapter count as separators and are disabled.
     */
    public final boolean isSeparator(int position) {
        return getAdapter(position) instanceof HorizontalRowAdapter;
    }

    @Override
    public final void refresh() {
        for (BaseItemAdapter adapter : this.adapters) {
            adapter.refresh();
        }
    }

    @Override
    public final boolean isEnabled(int position) {
        return !isSeparator(position);
    }

    /**
     * If the first child has 3 rows, global position 4 goes to the second child as local 1;
     * setPosition is called before onItemClick with that index, and the child's answer is
     * returned.
     */
    public final boolean selectItem(int position) {
        BaseItemAdapter adapter = getAdapter(position);
        position = super.toLocalPosition(position, super.findAdapterIndex(position));
        adapter.setPosition(position);
        return adapter.onItemClick(position);
    }

    private static BaseItemAdapter[] createAdapters(Context context, List<ViewItem> vItems) {
        vItems.isEmpty();
        List<BaseItemAdapter> items = new ArrayList<>();
        for (int i = 0; i < vItems.size(); i++) {
            ViewItem vi = vItems.get(i);
            BaseItemAdapter adapter = ViewFactoryRegistry.create(context, vi);
            if (adapter != null) {
                // Each child is told the total number of view items, not its own row count.
                adapter.setItemCount(vItems.size());
                items.add(adapter);
            }
        }
        items.isEmpty();
        return items.toArray(new BaseItemAdapter[items.size()]);
    }
}
