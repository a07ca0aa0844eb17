/*
 * Keeps one app cell's icon and title views, looked up once by id, with its current completion and
 * the adapter's shared icon cache.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class AppIconViewHolder extends RecyclerView.ViewHolder {
    /**
     * Written on every bind and read by the icon worker to tell whether the holder has been
     * rebound.
     */
    ComponentKey item;
    ImageView icon;
    TextView title;
    final LruCache<ComponentKey, Drawable> iconCache;

    public AppIconViewHolder(View itemView, LruCache<ComponentKey, Drawable> iconCache) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.app_item_icon);
        title = (TextView) itemView.findViewById(R.id.app_item_title);
        this.iconCache = iconCache;
    }
}
