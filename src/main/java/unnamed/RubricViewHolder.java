/*
 * Keeps the icon button and title view found once in onCreateViewHolder, so RubricAdapter's
 * onBindViewHolder can update them without looking them up again.
 */
package unnamed;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

final class RubricViewHolder extends RecyclerView.ViewHolder {
    final AppCompatImageButton icon;
    final TextView titleView;

    RubricViewHolder(View rootView, AppCompatImageButton icon, TextView titleView) {
        super(rootView);
        this.icon = icon;
        this.titleView = titleView;
    }
}
