/*
 * Forwards scroll events to the fab controller; a fling up and a scroll stop both call onScrollUp,
 * so either one brings the button back.
 */
package unnamed;

/** Hides the red button while the results scroll down and shows it again on fling up or at rest. */
public final class SuggestViewCallback implements ScrollListener {
    private final MordaFabController controller;

    SuggestViewCallback(final MordaFabController controller) {
        this.controller = controller;
    }

    @Override
    public void onScrollDown() {
        controller.onScrollDown();
    }

    @Override
    public void onFlingUp() {
        controller.onScrollUp();
    }

    @Override
    public void onScrollStopped() {
        controller.onScrollUp();
    }
}
