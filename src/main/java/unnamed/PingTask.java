/*
 * Feeds the page one task at a time. Each ping, and each reply to a pending call, runs pickTask,
 * which returns a back-pressed, freeze, unfreeze or ajax navigation call, or else an empty
 * response. The visitor clears running on an empty response, so the next ping starts a fresh pass.
 */
package unnamed;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class PingTask {

    public final AtomicReference<PingCallback> callback;
    public final BackendCaller gate;

    boolean running;
    private boolean frozen;
    private final JsResultVisitor<Void> handler;
    private final WebBridge bridge;

    public PingTask(WebBridge bridge, BackendCaller gate) {
        this.running = false;
        // Starts true, so a first load check of false sends UNFREEZE, while a first check of true
        // sends nothing.
        this.frozen = true;
        this.callback = new AtomicReference<PingCallback>(null);
        this.handler = new PingResultVisitor(this);
        this.bridge = bridge;
        this.gate = gate;
    }

    final JsResult runLoop() {
        JsResult task;
        try {
            task = pickTask();
            task.accept(this.handler);
        } catch (RuntimeException e) {
            // Clearing running on failure lets the next ping start a new pass instead of always
            // getting an empty response.
            running = false;
            throw e;
        }
        return task;
    }

    private JsResult pickTask() {
        JsResult task;
        // Each pass marks the gate READY, so a later BackendCaller.request dispatches immediately.
        gate.state.set(ReadyState.READY);

        HandlerSet state = bridge.options.state;
        PingCallback callback = this.callback.getAndSet(null);
        // A waiting back-press query takes priority. If no back-pressed API is registered, the
        // query is answered false and the pass continues.
        if (callback != null) {
            String functionName = bridge.getSlot(CommandType.BACK_PRESSED);
            if (functionName == null) {
                callback.onResult(false);
            } else {
                return new BackPressedCall(this, functionName, Collections.emptyList(), callback);
            }
        }

        boolean load;
        LoadedStateProvider check = state.activeCheck;
        if (check == null) {
            load = true;
        } else {
            load = check.isLoaded();
        }

        // A call goes out only when the loaded flag changes: true to false sends UNFREEZE, and
        // false to true sends FREEZE.
        if (load != frozen) {
            frozen = load;
            CommandType type = load ? CommandType.FREEZE : CommandType.UNFREEZE;
            String unfreeze = bridge.getSlot(type);
            if (unfreeze == null) {
                throw new RuntimeException("Failed to get " + type.wireName + " API");
            }
            task = new FreezeCall(this, unfreeze, Collections.singletonList(new JSONObject().toString()));
        } else {
            SessionHandle pinger = bridge.pinger;
            PendingNavigation navigation = pinger.getSource();
            // With a pending navigation, the page gets one JSON argument holding its url and id;
            // otherwise the pass ends with an empty response.
            if (navigation != null) {
                String ajaxNavigate = bridge.getSlot(CommandType.AJAX_NAVIGATE);
                if (ajaxNavigate == null) {
                    throw new RuntimeException("Failed to get ajaxNavigate API");
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("url", navigation.uri.toString());
                    object.put("id", navigation.source);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                new StringBuilder("PingTask.runLoop calling ").append(ajaxNavigate)
                        .append(" ").append(object);
                task = new AjaxNavigateCall(this, ajaxNavigate, Collections.singletonList(object.toString()), pinger, navigation);
            } else {
                task = new JsResponse(null, null);
            }
        }
        return task;
    }
}
