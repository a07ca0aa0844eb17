/*
 * Holds per-request timestamps from SystemClock.elapsedRealtime and turns them into offsets from
 * the moment the object was created; -1 marks a timestamp not yet recorded.
 */
package unnamed;

import android.os.SystemClock;

import ru.yandex.se.log.NetworkConnectionType;

public final class RequestMetrics {
    private final long baseTime = SystemClock.elapsedRealtime();
    int currentStage;
    long requestStartedAt;
    long readStartedAt;
    long parsingStartedAt;
    long parsingFinishedAt;
    long readFinishedAt;
    NetworkConnectionType connectionType;

    RequestMetrics() {
        this.currentStage = 0;
        this.requestStartedAt = -1L;
        this.readStartedAt = -1L;
        this.parsingStartedAt = -1L;
        this.parsingFinishedAt = -1L;
        this.readFinishedAt = -1L;
    }

    /**
     * With baseTime 1000 and absoluteTime 1250 it returns 250; -1 passes through unchanged, so an
     * unset time stays distinguishable.
     */
    final int toRelativeTime(long absoluteTime) {
        return absoluteTime == -1L ? -1 : (int) (absoluteTime - this.baseTime);
    }
}
