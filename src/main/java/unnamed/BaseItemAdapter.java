/*
 * Base for the child adapters that CompositeAdapter joins: it holds the context, an inflater and
 * the current query, and gives no-op defaults for position, refresh, item count, id and click
 * hooks that subclasses override.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

public abstract class BaseItemAdapter extends BaseAdapter implements Refreshable {
    public final Context context;
    public final LayoutInflater inflater;
    public String query;

    public BaseItemAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setPosition(int position) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public void setItemCount(int count) {
    }

    /**
     * The default false means the click was not handled.
     */
    public boolean onItemClick(int i) {
        return false;
    }
}
