/*
 * Holds the owner's who, the host it runs under and two flags; destroy resets both flags and drops
 * the host reference.
 */
package unnamed;

/**
 * The loaders of one fragment or activity, kept by its FragmentHost under the owner's who; a
 * retaining one outlives its host across a configuration change.
 */
final class HostLoaderManager extends Capability {
    final String who;
    FragmentHost host;
    boolean started;
    boolean retaining;

    HostLoaderManager(String who, FragmentHost host, boolean started) {
        this.who = who;
        this.host = host;
        this.started = started;
    }

    /**
     * Stops it for good and lets go of its host.
     */
    void destroy() {
        started = false;
        retaining = false;
        host = null;
    }
}
