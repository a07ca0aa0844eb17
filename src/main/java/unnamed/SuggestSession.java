/*
 * Collects one query's results from several suggest providers. The loader adds the number of
 * providers it started to pendingCount, and each addResult call takes one off. When the count
 * reaches zero, the session is marked finished, its results are sorted by view type and delivery
 * is posted to the main thread. There the listener it has at that moment, if any, is told it
 * finished.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

public final class SuggestSession implements SuggestResultCollector {
    static final int STATE_IDLE = 0;
    static final int STATE_LOADING = 1;
    static final int STATE_FINISHED = 2;

    /**
     * Orders results by ascending view type, so results of types 2 and 0 end up as 0, 2.
     */
    private static final Comparator<ViewItem> POSITION_COMPARATOR = new Comparator<ViewItem>() {
        @Override
        public int compare(ViewItem lhs, ViewItem rhs) {
            if (lhs == rhs) {
                return 0;
            }

            int positionDiff = lhs.getViewType() - rhs.getViewType();
            new StringBuilder("Suggest results \"").append(lhs.getClass().getSimpleName())
                    .append("\" and \"").append(rhs.getClass().getSimpleName())
                    .append("\" have same position (").append(lhs.getViewType()).append(")");
            return positionDiff;
        }
    };
    /**
     * Uses the main looper so listeners always run on the UI thread, whichever thread reported the
     * last result.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable deliverTask = new Runnable() {
        @Override
        public void run() {
            // The listener is read when the task runs: a session replaced by a newer query has had
            // its listener set to null, so it delivers nothing.
            SessionListener current = listener;
            if (current != null) {
                current.onSessionFinished(query, SuggestSession.this);
            }
        }
    };

    final String query;
    final SuggestAggregator source;
    final AtomicInteger pendingCount = new AtomicInteger();
    final Vector<ViewItem> results = new Vector<>();
    SessionListener listener;
    int state = SuggestSession.STATE_IDLE;

    public SuggestSession(String query, SuggestAggregator aggregator) {
        this.query = query;
        this.source = aggregator;
    }

    final void finish() {
        state = STATE_FINISHED;
        Collections.sort(results, POSITION_COMPARATOR);
        handler.post(deliverTask);
    }

    @Override
    public final void addResult(ViewItem suggestResult) {
        // A null result still counts as a finished provider; only the add is skipped.
        if (suggestResult != null) {
            results.add(suggestResult);
        }
        if (pendingCount.decrementAndGet() == 0) {
            finish();
        }
    }
}
