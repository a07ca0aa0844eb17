/* Stand-in for the ad SDK's request callback, which can't be had: whoever asks for an ad. */
package unnamed;

public interface AdRequestor {
}
