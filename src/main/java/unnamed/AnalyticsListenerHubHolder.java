/*
 * Holds the hub singleton, created when this class is first loaded.
 */
package unnamed;

final class AnalyticsListenerHubHolder {
    static final AnalyticsListenerHub INSTANCE = new AnalyticsListenerHub((byte) 0);
}
