/*
 * Supplies snap positions for the tab scroll view by writing each child's left edge into the strip
 * controller's shared offsets array, which computeSelection later reads.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

final class TabOffsetsProvider extends AbstractSnapPositionCalculator {
    final TabStripController owner;

    TabOffsetsProvider(final TabStripController owner) {
        this.owner = owner;
    }

    @Override
    public int[] computeSnapPositions(View view) {
        final ViewGroup container = (ViewGroup) view;
        final int[] offsets = owner.offsets;
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = container.getChildAt(i).getLeft();
        }
        // With no tabs, a single snap position at 0 is returned, so the scroller always has a
        // target.
        return offsets.length == 0 ? new int[]{0} : offsets;
    }

    @Override
    public int getStep() {
        return 0;
    }
}
