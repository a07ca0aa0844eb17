/*
 * Holds one constant string for the metrics SDK; the class cannot be instantiated.
 */
package unnamed;

/**
 * The metrics SDK's settings for this app: its API key (the one the referrer receiver names too).
 */
public final class MetricaConstants {
    public static final String API_KEY = "YOUR_API_KEY";

    private MetricaConstants() {
    }
}
