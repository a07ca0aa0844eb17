/*
 * Records timing for one search request. Timestamps are stored as absolute elapsedRealtime
 * milliseconds, with -1 meaning not yet recorded, and the getters report them relative to when the
 * object was created. Per-page timings live in pages keyed by page id, and the page getters read
 * the entry for currentPageId.
 */
package unnamed;

import android.os.SystemClock;
import android.support.v4.util.ArrayMap;

import com.yandex.android.websearch.QuerySource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.yandex.se.log.NetworkConnectionType;

final class RequestStats {
    /**
     * Creation time; every relative value is measured from here.
     */
    private final long baseTime;
    final boolean prefetched;
    final QuerySource querySource;
    /**
     * 0 means inactive and 2 means done, as read by isActive and isDone.
     */
    int state;
    String query;
    long requestTime;
    long responseTime;
    long metaTime;
    long finishTime;
    long pageEndTime;
    long pageReadyTime;
    long switchTime;
    long pauseTime;
    long cancelTime;
    NetworkConnectionType connectionType;
    String currentPageId;
    final Map<String, Timings> pages;
    final List<LoadFailureReason> events;
    boolean finished;

    RequestStats(QuerySource querySource, String query, boolean prefetched) {
        state = 0;
        requestTime = -1;
        responseTime = -1;
        metaTime = -1;
        finishTime = -1;
        pageEndTime = -1;
        pageReadyTime = -1;
        switchTime = -1;
        pauseTime = -1;
        cancelTime = -1;
        currentPageId = null;
        pages = new ArrayMap<>(3);
        events = new ArrayList<>();
        this.querySource = querySource;
        this.query = query;
        this.prefetched = prefetched;
        baseTime = SystemClock.elapsedRealtime();
    }

    public final boolean isActive() {
        return state != 0;
    }

    public final boolean isDone() {
        return state == 2;
    }

    /**
     * Keeps -1 as -1; otherwise subtracts baseTime and narrows to int, e.g. baseTime 5000 and
     * absoluteTime 5320 give 320.
     */
    final int relativeTime(long absoluteTime) {
        return absoluteTime == -1 ? -1 : (int) (absoluteTime - baseTime);
    }

    /**
     * Prefers pageReadyTime when set; otherwise falls back to the current page's startedAt, or -1
     * when no entry exists for currentPageId.
     */
    public final int getPageStartTime() {
        if (pageReadyTime != -1) {
            return relativeTime(pageReadyTime);
        }
        final Timings info = pages.get(currentPageId);
        return info == null ? -1 : relativeTime(info.startedAt);
    }

    public final int getRequestTime() {
        return relativeTime(requestTime);
    }

    public final int getResponseTime() {
        return relativeTime(responseTime);
    }

    public final int getFinishTime() {
        return relativeTime(finishTime);
    }

    public final int getMetaTime() {
        return relativeTime(metaTime);
    }

    public final int getPageReadyTime() {
        Timings info = pages.get(currentPageId);
        return info == null ? -1 : relativeTime(info.readyAt);
    }

    /**
     * Reads finishedAt, while getPageFinishedTime below reads readAt.
     */
    public final int getPageWasReadTime() {
        final Timings info = pages.get(currentPageId);
        return info == null ? -1 : relativeTime(info.finishedAt);
    }

    public final int getPageFinishedTime() {
        final Timings info = pages.get(currentPageId);
        return info == null ? -1 : relativeTime(info.readAt);
    }

    public final int getSwitchTime() {
        return relativeTime(switchTime);
    }

    public final int getPauseTime() {
        return relativeTime(pauseTime);
    }

    public final int getPageEndTime() {
        return relativeTime(pageEndTime);
    }

}
