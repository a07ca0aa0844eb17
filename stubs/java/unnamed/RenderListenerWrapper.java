/* Stand-in for the ad SDK, which can't be had: hands an app listener to the ad service. */
package unnamed;

public final class RenderListenerWrapper {
    final Object listener;

    public RenderListenerWrapper(Object listener) {
        this.listener = listener;
    }
}
