/*
 * Row view holder stored as the row's tag; iconName is the only field rewritten when the row is
 * recycled.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class IconViewHolder {
    final TextView label;
    final ImageView icon;
    String iconName;

    public IconViewHolder(final TextView label, final ImageView icon, final String iconName) {
        this.label = label;
        this.icon = icon;
        this.iconName = iconName;
    }
}
