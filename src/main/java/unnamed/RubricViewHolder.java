package unnamed;

import android.support.design.widget.RoundButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Caches the icon and title found once per inflated item so binding does not search the view tree.
 */
final class RubricViewHolder extends RecyclerView.ViewHolder {
    final RoundButton icon;
    final TextView titleView;

    RubricViewHolder(View rootView, RoundButton icon, TextView titleView) {
        super(rootView);
        this.icon = icon;
        this.titleView = titleView;
    }
}
