/*
 * Holds one MordaCardLogger reference, set once at construction.
 */
package unnamed;

/**
 * Keeps a logger reachable from an anonymous tab host.
 */
final class CardLoggerHolder {
    final MordaCardLogger tracker;

    public CardLoggerHolder(MordaCardLogger tracker) {
        this.tracker = tracker;
    }
}
