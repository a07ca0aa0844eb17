/*
 * Main-thread handler that receives the replies HistoryStorageHandler posts after storage work and
 * turns them into callbacks. The what code mirrors the request: a save (0) becomes state 1, a
 * clear (1) becomes state 0, a load (2) delivers items to its HistoryLoadListener with no state
 * change, and a deletion (3) notifies its listener and then broadcasts state 2.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import java.util.Iterator;
import java.util.List;

final class HistoryStateHandler extends Handler {
    /**
     * Iterated as passed in, so listeners added to or removed from that list later are seen at the
     * next dispatch.
     */
    private final List<HistoryStateListener> listeners;

    HistoryStateHandler(List<HistoryStateListener> listeners) {
        // Bound to the main looper, so callbacks run on the UI thread whichever thread posts the
        // message.
        super(Looper.getMainLooper());
        this.listeners = listeners;
    }

    @Override
    public final void handleMessage(Message msg) {
        int newState;
        switch (msg.what) {
            case 0:
                newState = 1;
                break;
            case 1:
                newState = 0;
                break;
            case 2:
                Pair<HistoryLoadListener, List<HistoryItem>> pair = (Pair) msg.obj;
                pair.first.onItemsLoaded(pair.second);
                // Returns early: a load reports no state change.
                return;
            case 3:
                Pair<HistoryLoadListener, Long> deletion = (Pair) msg.obj;
                deletion.first.onItemDeleted(deletion.second);
                newState = 2;
                break;
            default:
                return;
        }

        Iterator iterator = listeners.iterator();

        while (iterator.hasNext()) {
            HistoryStateListener listener = (HistoryStateListener) iterator.next();
            listener.onStateChanged(newState);
        }

    }
}
