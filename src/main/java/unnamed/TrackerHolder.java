/*
 * Holds one shared tracker, fetched when this class first loads.
 */
package unnamed;

/**
 * The tracker the app reports to.
 */
public final class TrackerHolder {
    public static final ReferrerTracker tracker = ReferrerTracker.getInstance();

    private TrackerHolder() {
    }
}
