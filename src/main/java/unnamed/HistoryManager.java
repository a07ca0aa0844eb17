/*
 * Serves as the front for the search history: every storage request posts a message to a handler
 * on its own worker thread, and state changes reach listeners through a second handler on the main
 * thread. One looper takes the storage messages, so requests are handled one at a time in the
 * order they were posted. The listener list is shared with the state handler, which is built
 * before the worker thread starts.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Pair;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The search history: requests go to the storage on a worker thread (HistoryStorageHandler, by
 * message code 0 save, 1 clear, 2 load, 3 delete), and the answers come back on the main thread
 * (HistoryStateHandler).
 */
public final class HistoryManager implements HistoryController {
    final AppPreferences preferences;
    final HistoryStorage storage;
    final Handler stateHandler;
    private final Handler storageHandler;
    /**
     * Copy-on-write lets the main-thread handler iterate over the list while listeners are added
     * or removed elsewhere.
     */
    private final List<HistoryStateListener> listeners = new CopyOnWriteArrayList<>();

    HistoryManager(AppPreferences preferences, HistoryStorage storage) {
        this.preferences = preferences;
        this.storage = storage;
        this.stateHandler = new HistoryStateHandler(listeners);
        final HandlerThread thread = new HandlerThread("SearchHistory");
        thread.start();
        // getLooper waits until the newly started thread has its looper, so the handler never gets
        // a null looper.
        this.storageHandler = new HistoryStorageHandler(this, thread.getLooper());
    }

    /**
     * The query of an entry kept by older versions: its "query" field.
     */
    static String parseQuery(JsonFactory factory, String json) throws IOException {
        final JsonParser parser = factory.createParser(json);
        try {
            // Scans every token at any depth and returns the first string value whose field is
            // named "query": {"query":"cats"} gives cats, a numeric query is skipped, and no match
            // gives null.
            while (parser.nextToken() != null) {
                if (parser.getCurrentToken() == JsonToken.VALUE_STRING && "query".equals(parser.getCurrentName())) {
                    return parser.getValueAsString();
                }
            }
            return null;
        } finally {
            // Closing in finally releases the parser on a return and on an exception alike.
            parser.close();
        }
    }

    @Override
    public void addQuery(String query) {
        storageHandler.obtainMessage(0, new HistoryItem(query)).sendToTarget();
    }

    @Override
    public void loadItems(HistoryLoadListener listener) {
        storageHandler.obtainMessage(2, listener).sendToTarget();
    }

    @Override
    public void deleteItem(HistoryLoadListener listener, long timestamp) {
        // The listener and the timestamp travel together in one Pair, with the timestamp boxed to
        // Long.
        storageHandler.obtainMessage(3, new Pair<>(listener, timestamp)).sendToTarget();
    }

    @Override
    public void clearAll() {
        storageHandler.obtainMessage(1).sendToTarget();
    }

    @Override
    public void addStateListener(HistoryStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeStateListener(HistoryStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells the listeners to load the history again.
     */
    @Override
    public void refresh() {
        stateHandler.obtainMessage(0).sendToTarget();
    }
}
