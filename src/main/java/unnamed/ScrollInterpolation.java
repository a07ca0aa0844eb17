/*
 * A fling curve that also reports its duration as an int.
 */
package unnamed;

public interface ScrollInterpolation extends FlingCurve {
    int getDuration();
}
