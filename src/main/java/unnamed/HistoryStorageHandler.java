/*
 * Runs history storage requests on the looper it is given and posts a reply with the same what
 * code to the manager's state handler. Code 0 saves an item, 1 clears all, 2 migrates any legacy
 * JSON history from preferences and then loads items for the HistoryLoadListener in obj, and 3
 * deletes by the timestamp in a listener and timestamp pair. A deletion that removes nothing, or
 * an unknown code, gets no reply.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class HistoryStorageHandler extends Handler {
    /**
     * Source of the storage, preferences and stateHandler used by each request.
     */
    final HistoryManager manager;

    HistoryStorageHandler(HistoryManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        final Message answer;
        switch (msg.what) {
            case 0:
                final Object o = msg.obj;
                // The reply carries no object; HistoryStateHandler maps what 0 to state 1.
                this.manager.storage.save((HistoryItem) msg.obj);
                answer = this.manager.stateHandler.obtainMessage(msg.what);
                break;
            case 1:
                this.manager.storage.clear();
                answer = this.manager.stateHandler.obtainMessage(msg.what);
                break;
            case 2:
                final Object o1 = msg.obj;
                final HistoryManager manager = this.manager;
                // Null or empty means nothing to migrate, and the code goes straight to loading.
                final String storedHistory = manager.preferences.getLegacyToken();
                if (!TextUtils.isEmpty(storedHistory)) {
                    final JsonFactory factory = new JsonFactory();

                    try {
                        final Map<String, Long> oldItems = new HashMap();
                        final JsonParser parser = factory.createParser(new ByteArrayInputStream(storedHistory.getBytes()));
                        // -1 marks that no date has been seen yet in the current object.
                        long time = -1L;
                        String query = null;

                        // Treats each JSON object as one entry: START_OBJECT resets, a string
                        // field named json gives the query via HistoryManager.parseQuery, an
                        // integer field named date gives the time, and END_OBJECT keeps the pair
                        // only if both were found. An object without a date is dropped, and a
                        // query seen twice keeps the time parsed last.
                        while (parser.nextToken() != null) {
                            switch (parser.getCurrentToken()) {
                                case START_OBJECT:
                                    time = -1L;
                                    query = null;
                                    break;
                                case VALUE_STRING:
                                    if ("json".equals(parser.getCurrentName())) {
                                        query = HistoryManager.parseQuery(factory, parser.getValueAsString());
                                        break;
                                    }
                                    break;
                                case VALUE_NUMBER_INT:
                                    if ("date".equals(parser.getCurrentName())) {
                                        time = parser.getLongValue();
                                        break;
                                    }
                                    break;
                                case END_OBJECT:
                                    if (time != -1L && !TextUtils.isEmpty(query)) {
                                        oldItems.put(query, time);
                                    }
                                    break;
                            }
                        }

                        parser.close();
                        // Reached only when parsing finished without an IOException; on an
                        // exception neither this commit nor saveAll runs.
                        manager.preferences.commit();
                        if (!oldItems.isEmpty()) {
                            manager.storage.saveAll(oldItems);
                        }
                    } catch (IOException e) {
                    }
                }

                // Runs whether migration was skipped, succeeded or threw an IOException, so the
                // caller still gets the current rows.
                final List<HistoryItem> items = this.manager.storage.getAll();
                // Listener and items travel together so the main-thread handler knows whom to
                // call.
                final Pair<HistoryLoadListener, List<HistoryItem>> listListener = new Pair<>((HistoryLoadListener) o1, items);
                answer = this.manager.stateHandler.obtainMessage(msg.what, listListener);
                break;
            case 3:
                final Object o2 = msg.obj;
                final Pair<HistoryLoadListener, Long> listener = (Pair<HistoryLoadListener, Long>) msg.obj;
                final long timestamp = listener.second;
                // The pair goes back unchanged, so HistoryStateHandler can pass the timestamp to
                // the same listener.
                if (this.manager.storage.deleteByTime(timestamp) > 0) {
                    answer = this.manager.stateHandler.obtainMessage(msg.what, listener);
                    break;
                }
                // nothing was deleted, so no reply is sent
            default:
                answer = null;
                break;
        }

        if (answer != null) {
            this.manager.stateHandler.sendMessage(answer);
        }

    }
}
