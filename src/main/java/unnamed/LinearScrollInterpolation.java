package unnamed;

/**
 * A constant-speed curve filled in by LinearScrollInterpolationFactory, whose position is the
 * duration field times elapsed milliseconds over 1000, so 800 after 62 ms gives 49.6.
 */
public final class LinearScrollInterpolation implements ScrollInterpolation {
   int velocity;
   float duration;

   @Override
   public final double getPosition(long deltaTime) {
      return (double)(this.duration * 0.001F * (float)deltaTime);
   }

   @Override
   public final float getVelocity() {
      return this.duration;
   }

   @Override
   public final int getDuration() {
      return this.velocity;
   }


}
