/*
 * A push status listener whose reset also calls onPushStatusChanged after the base reset.
 */
package unnamed;

abstract class PushListener extends NullResettable {
    private PushListener() {
    }

    PushListener(byte b) {
        this();
    }

    protected abstract void onPushStatusChanged();

    @Override
    public final void reset() {
        super.reset();
        onPushStatusChanged();
    }
}
