/*
 * Holds the state of one script channel: the pending bind key and target set by createSession, and
 * the BoundScript installed once the page confirms. It also holds the handler table keyed by
 * function name and a queue of runnables drained by pong. unwindStack keeps the call stack in line
 * with the nesting level each message reports.
 */
package unnamed;

import java.util.Map;
import java.util.Stack;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsCallDispatcher<TH> {
    public final JsBridgeInterface bridge = new JsBridgeInterface(this);
    public String boundKey = null;
    public TH boundTarget = null;
    public volatile BoundScript<TH> bound = null;
    private String lastTag;
    public final BlockingDeque<Runnable> pending = new LinkedBlockingDeque();
    final Map<String, ? extends JsMethodHandler<? super TH>> handlers;

    public JsCallDispatcher(Map<String, ? extends JsMethodHandler<? super TH>> methodHandlers) {
        this.handlers = methodHandlers;
    }

    // Drops pending calls above the given nesting level; a new message id clears the whole stack.
    final void unwindStack(Stack<JsCall> callStack, String msgId, int desiredSize) {
        int limit = callStack.size();
        // A message id different from the last one seen means no stacked call belongs to it, so
        // the allowed depth drops to zero. With 3 stacked calls and the same id, desiredSize 1
        // pops two calls, while desiredSize 4 throws.
        if (!ObjectUtils.equal(msgId, this.lastTag)) {
            this.lastTag = msgId;
            limit = 0;
        }
        if (desiredSize > limit) {
            throw new RuntimeException("Unexpected nesting level");
        }
        if (desiredSize < limit) {
            limit = desiredSize;
        }
        while (callStack.size() > limit) {
            JsCall jsCall = callStack.pop();
            new StringBuilder("Dropping call stack ").append(jsCall);
            jsCall.drop();
        }
    }

    static void putResponse(JSONObject jsonObject, String str, Object obj) throws JSONException {
        jsonObject.put("type", "response");
        jsonObject.put("exception_message", str);
        jsonObject.put("value", obj);
    }

    /**
     * Treats a missing key and JSON null alike as null; any other value becomes its toString.
     */
    static final String getStringOrNull(JSONObject jsonObject, String key) {
        Object res = jsonObject.opt(key);
        if (res == null || res == JSONObject.NULL) {
            return null;
        }
        return res.toString();
    }

}
