/*
 * Contract for snapping positions, where setTarget supplies the view the stops come from.
 */
package unnamed;

import android.view.View;

public interface SnapPositionCalculator {
   int getSnapPosition(int position, boolean forward);

   int getNextSnapPosition(int position, boolean forward);

   void setTarget(View target);

   int getStep();
}
