/* Stand-in for the ad SDK, which can't be had: hands an app listener to the ad service. */
package unnamed;

public final class AdListenerWrapper {
    final Object listener;

    public AdListenerWrapper(Object listener) {
        this.listener = listener;
    }
}
