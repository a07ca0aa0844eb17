/*
 * Absolute timestamps for one page, each -1 until recorded.
 */
package unnamed;

final class Timings {
    long readyAt;
    long readAt;
    long finishedAt;
    long startedAt;

    Timings() {
        readyAt = -1;
        readAt = -1;
        finishedAt = -1;
        startedAt = -1;
    }
}
