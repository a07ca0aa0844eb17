package unnamed;

/**
 * Hands out one shared LinearScrollInterpolation and overwrites it on each call, so a result
 * handed out earlier changes when the factory is called again.
 */
public final class LinearScrollInterpolationFactory implements ScrollInterpolationFactory {
   private final LinearScrollInterpolation interpolation = new LinearScrollInterpolation();

   @Override
   public final ScrollInterpolation createInterpolation(int velocity, int distance) {
      LinearScrollInterpolation interp = this.interpolation;
      // Distance 50 at velocity 800 gives 62 by integer division, and velocity 0 throws
      // ArithmeticException.
      interp.velocity = 1000 * distance / velocity;
      interp.duration = velocity;
      return interp;
   }
}
