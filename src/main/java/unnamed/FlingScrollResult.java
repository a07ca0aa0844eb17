/*
 * Immutable carrier, filled once in the constructor, for a fling the scroller plays back: the
 * curve to follow, the spring distance and duration, the final position and a transition tag.
 */
package unnamed;

/**
 * A fling that runs along the model's own curve to a snap position; the scroller takes the curve,
 * the spring distance and duration, the target and the transition tag from it.
 */
public final class FlingScrollResult extends ScrollTarget {
    final FlingCurve curve;
    final int springDistance;
    final int springDuration;
    final int newPosition;
    final Object tag;

    FlingScrollResult(FlingCurve curve, int springDistance, int springDuration, int newPosition, Object tag) {
        this.curve = curve;
        this.springDistance = springDistance;
        this.springDuration = springDuration;
        this.newPosition = newPosition;
        this.tag = tag;
    }
}
