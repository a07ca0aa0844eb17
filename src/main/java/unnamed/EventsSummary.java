/*
 * Immutable triple of longs, all final and set only by the constructor. It computes nothing
 * itself.
 */
package unnamed;

/**
 * Totals of the unsent logs over all providers: their size, their count and the time of the
 * earliest one.
 */
public final class EventsSummary {
    public final long eventsSize;
    public final long eventsCount;
    public final long lastEventTs;

    public EventsSummary(long eventsSize, long eventsCount, long lastEventTs) {
        this.eventsSize = eventsSize;
        this.eventsCount = eventsCount;
        this.lastEventTs = lastEventTs;
    }
}
