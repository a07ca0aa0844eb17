package unnamed;

import android.view.View;

/**
 * Plain holder used by CommonAdapter.
 */
public final class CommonViewHolder<T> extends ItemViewHolder {
    public CommonViewHolder(View itemView) {
        super(itemView);
    }
}
