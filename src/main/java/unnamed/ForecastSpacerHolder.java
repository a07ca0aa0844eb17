package unnamed;

import android.view.View;

/**
 * Holder for the spacer row; it has nothing to bind.
 */
final class ForecastSpacerHolder extends ItemViewHolder {
    public ForecastSpacerHolder(final View itemView) {
        super(itemView);
    }
}
