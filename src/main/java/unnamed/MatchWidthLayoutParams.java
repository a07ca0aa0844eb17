package unnamed;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Layout params for a card in the staggered card grid that takes the grid's whole width.
 */
public final class MatchWidthLayoutParams extends StaggeredGridLayoutManager.LayoutParams {
    public MatchWidthLayoutParams(int width, int height) {
        super(width, height);
    }

    /** Makes the card span every column. */
    public void apply() {
        setFullSpan(true);
    }
}
