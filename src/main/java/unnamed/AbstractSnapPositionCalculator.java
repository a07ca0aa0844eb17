/*
 * Snaps scroll positions to a table of stops that a subclass computes from a target view.
 * setTarget must run before either lookup, because both lookups read the stored array. The scans
 * walk the array in index order, so the results assume the stops are ascending. An empty array
 * makes every fallback throw ArrayIndexOutOfBoundsException.
 */
package unnamed;

import android.view.View;

public abstract class AbstractSnapPositionCalculator implements SnapPositionCalculator {
   @Override
   public final void setTarget(View target) {
      this.snapPositions = this.computeSnapPositions(target);
   }

   private int[] snapPositions;

   public abstract int[] computeSnapPositions(View target);

   @Override
   public final int getSnapPosition(int position, boolean isLastPage) {
      int resultPosition;
      int index;
      if (isLastPage) {
         for(index = this.snapPositions.length - 1; index >= 0; --index) {
            if (this.snapPositions[index] <= position) {
               resultPosition = this.snapPositions[index];
               return resultPosition;
            }
         }

         resultPosition = this.snapPositions[0];
      } else {
         for(index = 0; index < this.snapPositions.length; ++index) {
            if (this.snapPositions[index] >= position) {
               resultPosition = this.snapPositions[index];
               return resultPosition;
            }
         }

         resultPosition = this.snapPositions[this.snapPositions.length - 1];
      }

      return resultPosition;
   }

   @Override
   public final int getNextSnapPosition(int position, boolean isLastPage) {
      int resultPosition;
      int index;
      if (isLastPage) {
         for(index = 0; index < this.snapPositions.length; ++index) {
            if (this.snapPositions[index] > position) {
               resultPosition = this.snapPositions[index];
               return resultPosition;
            }
         }

         resultPosition = this.snapPositions[this.snapPositions.length - 1];
      } else {
         for(index = this.snapPositions.length - 1; index >= 0; --index) {
            if (this.snapPositions[index] < position) {
               resultPosition = this.snapPositions[index];
               return resultPosition;
            }
         }

         resultPosition = this.snapPositions[0];
      }

      return resultPosition;
   }

   @Override
   public int getStep() {
      return 50;
   }
}
