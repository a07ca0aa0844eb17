/*
 * Describes one scroll animation, a fling or a springback, from a start position to an end
 * position. currentPosition is package-visible so that ViewportScroller can record progress into
 * it, and toString prints all four values.
 */
package unnamed;

public final class ScrollTransition {
   private TransitionType type;
   private int fromPosition;
   int currentPosition;
   private int toPosition;

   private ScrollTransition(TransitionType type, int fromPosition, int toPosition) {
      this.type = type;
      this.fromPosition = fromPosition;
      this.toPosition = toPosition;
      this.currentPosition = fromPosition;
   }

   @Override
   public final String toString() {
      return "Transition{mType=" + this.type + ", mFromPosition=" + this.fromPosition + ", mCurrentPosition=" + this.currentPosition + ", mToPosition=" + this.toPosition + '}';
   }

   /**
    * The byte argument is ignored.
    */
   ScrollTransition(TransitionType type, int fromPosition, int toPosition, byte width) {
      this(type, fromPosition, toPosition);

   }
}
