/*
 * Turns the end of a gesture into a scroll target on a set of snap stops. onViewChanged must hand
 * the view to the calculator before the find methods read stops. Flings clamp their stop and, when
 * fast, get a curve from the interpolation factory; springbacks move to the nearer stop within 0
 * to maxPosition. Progress callbacks write into the ScrollTransition tag and forward to the
 * listener when one is set.
 */
package unnamed;

import android.view.View;

public final class ViewportScroller implements ScrollCallbacks {
   private ViewportScroller(SnapPositionCalculator snapCalculator, ScrollInterpolationFactory interpolationFactory) {
      this.listener = null;
      this.counter = 0;
      this.snapCalculator = snapCalculator;
      this.interpolationFactory = interpolationFactory;
   }

   public ViewportScroller(SnapPositionCalculator snapCalculator) {
      this(snapCalculator, new LinearScrollInterpolationFactory());
   }

   @Override
   public final void onViewChanged(View target) {
      this.snapCalculator.setTarget(target);
   }

   @Override
   public final ScrollTarget findFlingTarget(int startPosition, int velocity, int minPosition, int maxPosition) {
      Object result;
      int snapPosition;
      // Slow gestures only snap; faster ones fling to the next snap position
      if (500 > Math.abs(velocity)) {
         // The flag is velocity > 0, so zero counts as false. With stops {0, 100, 200}, start 150
         // and velocity 300, this calls getSnapPosition(150, true), which returns 100.
         snapPosition = this.snapCalculator.getSnapPosition(startPosition, Math.signum(velocity) > 0.0F);
         result = new ScrollTargetPosition(snapPosition, velocity, null);
      } else {
         int backward = 0;
         if(Math.signum(velocity) < 0.0F) backward = 1;

         boolean forward = Math.signum((float)velocity) > 0.0F ? true : false;
         snapPosition = this.snapCalculator.getNextSnapPosition(startPosition, forward);
         // The stop is clamped only on the side of motion: to minPosition when moving backward, to
         // maxPosition when moving forward.
         if(backward != 0) {
            if (snapPosition < minPosition)
               snapPosition = minPosition;
         } else {
            if (snapPosition > maxPosition)
               snapPosition = maxPosition;
         }

         ScrollInterpolationFactory factory = this.interpolationFactory;
         int distance = snapPosition - startPosition;
         // With start 150 and velocity 800, the stop is 200 and the distance 50, so the linear
         // curve lasts 1000 * 50 / 800 = 62 ms.
         ScrollInterpolation interpolation = factory.createInterpolation(velocity, distance);
         int fromPosition = startPosition;
         ScrollTransition scrollTransition = new ScrollTransition(TransitionType.FLING, fromPosition, snapPosition, (byte)0);
         int mWidth = this.snapCalculator.getStep();
         int duration = interpolation.getDuration();
         result = new FlingScrollResult(interpolation, mWidth, duration, snapPosition, scrollTransition);
      }

      return (ScrollTarget)result;
   }

   @Override
   public final ScrollTargetPosition findSpringbackTarget(int position, int maxPosition) {
      // false yields the smallest stop at or above the position, and true yields the largest stop
      // at or below it.
      int leftPosition = this.snapCalculator.getSnapPosition(position, false);
      int rightPosition = this.snapCalculator.getSnapPosition(position, true);
      int distLeft = Math.abs(leftPosition - position);
      int distRight = Math.abs(rightPosition - position);
      // Ties go to the true-side stop: at 150 with stops {0, 100, 200} both are 50 away, so 100
      // wins. The result is then clamped to 0..maxPosition.
      int nearestPosition = Math.max(0, distLeft >= distRight ? rightPosition : leftPosition);
      int targetPosition = Math.min(maxPosition, nearestPosition);
      Object result;
      // Null means the position is already on its stop.
      if (targetPosition != position) {
         int fromPosition = position;
         int toPosition = targetPosition;
         ScrollTransition info = new ScrollTransition(TransitionType.SPRINGBACK, fromPosition, toPosition, (byte)0);
         result = new ScrollTargetPosition(targetPosition, 0, info);
      } else {
         result = null;
      }

      return (ScrollTargetPosition)result;
   }

   private final SnapPositionCalculator snapCalculator;
   private final ScrollInterpolationFactory interpolationFactory;
   public ScrollProgressListener listener;
   /**
    * Throttle for onTagUpdate: 0 turns progress updates off, and n updates on every n-th call.
    */
   public int counter;
   private int calls;

   @Override
   public final void onTagUpdate(Object tag, int currentPosition) {
      if (this.counter != 0) {
         // calls advances whenever counter is nonzero, with or without a listener. With counter 3,
         // the calls numbered 0, 3 and 6 update the tag.
         if (this.calls++ % this.counter == 0 && this.listener != null) {
            ((ScrollTransition)tag).currentPosition = currentPosition;
         }
      }

   }

   @Override
   public final void onTagFinished(Object tag, int currentPosition) {
      // The final position is recorded before onFinished fires.
      if (this.listener != null) {
         ((ScrollTransition)tag).currentPosition = currentPosition;
      }
      this.notifyListener();

   }

   private void notifyListener() {
      if (this.listener != null) {
         this.listener.onFinished();
      }

   }

   @Override
   public final void onScrollChanged(int newPosition) {
      if (this.listener != null) {
         this.listener.onPositionUpdate(newPosition);
      }

   }
}
