/*
 * Builds a scroll curve from a fling velocity and a distance.
 */
package unnamed;

public interface ScrollInterpolationFactory {
   ScrollInterpolation createInterpolation(int velocity, int distance);
}
