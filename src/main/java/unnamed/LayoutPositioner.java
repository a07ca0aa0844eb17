/*
 * Computes child positions for a ViewGroup laid out within a maximum width in pixels, returned as
 * an int array.
 */
package unnamed;

import android.support.annotation.Dimension;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

interface LayoutPositioner {
    @NonNull
    int[] computeChildPositions(@NonNull final ViewGroup layout, @Dimension(unit = Dimension.PX) final int maxWidth);
}
