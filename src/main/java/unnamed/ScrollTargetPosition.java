/*
 * A fixed target that FlingScroller bounces to at newPosition; in springBack it also keeps tag to
 * report while the bounce runs.
 */
package unnamed;

public final class ScrollTargetPosition extends ScrollTarget {
    public int newPosition;
    public int duration;
    public Object tag;

    public ScrollTargetPosition() {
    }

    public ScrollTargetPosition(int newPosition, int duration, Object tag) {
        this.newPosition = newPosition;
        this.duration = duration;
        this.tag = tag;
    }
}
