/*
 * Receives page-script calls through the WebView JavaScript interface and drives a
 * JsCallDispatcher. onBound completes the handshake begun by createSession: a matching call id
 * turns the pending target into a BoundScript. onSyncMessage then runs synchronous exchanges. A
 * "call" message runs a named handler on the bound target, a "response" answers the call on top of
 * the stack, and the resulting JsResult is written back as JSON. pong drains queued runnables.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsBridgeInterface {
    final JsCallDispatcher owner;

    public JsBridgeInterface(JsCallDispatcher jsCallDispatcher) {
        this.owner = jsCallDispatcher;
    }

    @JavascriptInterface
    public final void onBound(String callId) {
        JsCallDispatcher dispatcher = this.owner;
        // Locks the dispatcher, the same lock createSession holds while setting key and target, so
        // the two are read as a pair.
        synchronized (dispatcher) {
            if (ObjectUtils.equal(callId, dispatcher.boundKey)) {
                dispatcher.bound = new BoundScript(dispatcher.boundTarget);
                dispatcher.boundKey = null;
                dispatcher.boundTarget = null;
            }
        }
    }

    @JavascriptInterface
    public final String onSyncMessage(String type, String nestingStr, String json) {
        try {
            JsCallDispatcher dispatcher = this.owner;
            // nestingStr must be a decimal integer, otherwise parseInt throws
            // NumberFormatException, which propagates to the caller.
            int nestingLevel = Integer.parseInt(nestingStr);
            BoundScript bound = dispatcher.bound;
            // Before onBound matches, or after createSession resets bound, the reply is an error
            // response rather than an exception.
            if (bound == null) {
                JSONObject result = new JSONObject();
                JsCallDispatcher.putResponse(result, "Script is unbound (most likely page is going for reload)", null);
                return result.toString();
            }
            JsResult jsResult;
            JSONObject jSONObject = new JSONObject(json);
            String string = jSONObject.getString("type");
            if ("call".equals(string)) {
                // A call at nesting level n leaves n - 1 pending calls on the stack. For example,
                // level 1 with a new message id empties the stack, while level 2 with a new id
                // throws.
                dispatcher.unwindStack(bound.callStack, type, nestingLevel - 1);
                String functionName = jSONObject.getString("function_name");
                JsMethodHandler jsMethodHandler = (JsMethodHandler) dispatcher.handlers.get(functionName);
                if (jsMethodHandler == null) {
                    throw new RuntimeException("Failed to find method " + functionName);
                }
                JSONArray jSONArray = jSONObject.getJSONArray("argument_array");
                List arrayList = new ArrayList(jSONArray.length());
                for (int i = 0; i < jSONArray.length(); i++) {
                    arrayList.add(jSONArray.getString(i));
                }
                // Arguments reach the handler as strings, one per array element.
                jsResult = jsMethodHandler.invoke(bound.target, arrayList);
            } else if ("response".equals(string)) {
                // A response at level n keeps n calls, so the popped top is the call it answers;
                // at level 0 the pop fails on the empty stack.
                dispatcher.unwindStack(bound.callStack, type, nestingLevel);
                jsResult = ((JsCall) bound.callStack.pop()).invokeWith(JsCallDispatcher.getStringOrNull(jSONObject, "value"), JsCallDispatcher.getStringOrNull(jSONObject, "exception_message"));
            } else {
                throw new RuntimeException("Unknown message type " + string);
            }
            JSONObject result = new JSONObject();
            // When the result is itself a call, JsonResultWriter also pushes it onto the stack to
            // wait for its response.
            jsResult.accept(new JsonResultWriter(dispatcher, result, bound));
            return result.toString();
        } catch (JSONException e) {
            throw new RuntimeException("JSON problem", e);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    @JavascriptInterface
    public final void pong() {
        JsCallDispatcher dispatcher = this.owner;
        // Runs queued runnables until the queue is empty; a RuntimeException from one is ignored
        // so the rest still run.
        while (true) {
            Runnable runnable = (Runnable) dispatcher.pending.poll();
            if (runnable != null) {
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                }
            } else {
                return;
            }
        }
    }
}
