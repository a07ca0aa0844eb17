/*
 * Gives FlingScroller's external mode an offset from the segment start for elapsed milliseconds,
 * and a velocity.
 */
package unnamed;

public interface FlingCurve {
    double getPosition(long elapsedMillis);

    float getVelocity();
}
