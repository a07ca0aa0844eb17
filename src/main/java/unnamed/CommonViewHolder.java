/*
 * Plain holder that only wraps the row view; binding happens in the adapter.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class CommonViewHolder<T> extends RecyclerView.ViewHolder {
    public CommonViewHolder(View itemView) {
        super(itemView);
    }
}
