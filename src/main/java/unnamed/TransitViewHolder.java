/*
 * Holds the icon and title views of one transit row, plus the item last bound to it, which
 * TransitAdapter compares against to skip rebinding.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class TransitViewHolder extends RecyclerView.ViewHolder {

    final ImageView icon;
    final TextView title;
    TransitItem item;

    TransitViewHolder(final View itemView, final ImageView icon, final TextView title) {
        super(itemView);
        this.icon = icon;
        this.title = title;
    }
}
