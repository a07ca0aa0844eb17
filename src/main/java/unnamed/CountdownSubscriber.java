/*
 * Resettable callback whose reset runs the parent reset, then update.
 */
package unnamed;

abstract class CountdownSubscriber extends NullResettable {
    @Override
    public final void reset() {
        super.reset();
        update();
    }

    protected abstract void update();
}
