/*
 * Holder for the spacer row, which has no views to bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ForecastSpacerHolder extends RecyclerView.ViewHolder {
    public ForecastSpacerHolder(final View itemView) {
        super(itemView);
    }
}
