/*
 * Immutable set of three optional strings. EMPTY, with all three null, stands for an event that
 * has no status lines, and any field of another instance may be null as well.
 */
package unnamed;

/**
 * Status lines of a championship event: the status text, the score modifier and the meetings
 * statistics shown under a table.
 */
final class EventStatus {
    static final EventStatus EMPTY = new EventStatus(null, null, null);

    final String statusText;
    final String scoreModifier;
    final String meetingsStats;

    EventStatus(final String statusText, final String scoreModifier, final String meetingsStats) {
        this.statusText = statusText;
        this.scoreModifier = scoreModifier;
        this.meetingsStats = meetingsStats;
    }
}
