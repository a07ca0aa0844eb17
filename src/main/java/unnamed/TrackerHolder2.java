package unnamed;

/**
 * Keeps a logger reachable from an anonymous tab host.
 */
final class TrackerHolder2 {
    final MordaCardLogger tracker;

    public TrackerHolder2(MordaCardLogger tracker) {
        this.tracker = tracker;
    }
}
