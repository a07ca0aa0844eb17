/*
 * Writes a JsResult into the reply object of onSyncMessage. A response sets type,
 * exception_message and value. A call sets type "call", unjson_args, the function name and the
 * argument array, then pushes the call onto the bound stack so that a later response message can
 * pop it. JSON errors are rethrown as RuntimeException.
 */
package unnamed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class JsonResultWriter implements JsResultVisitor {
    final JSONObject object;
    final JsCallDispatcher dispatcher;
    final BoundScript bound;

    JsonResultWriter(JsCallDispatcher dispatcher, JSONObject result, BoundScript stack) {
        this.dispatcher = dispatcher;
        this.object = result;
        this.bound = stack;
    }

    @Override
    public final Object visitCall(JsCall jsCall) {
        return writeCall(jsCall);
    }

    @Override
    public final Object visitResponse(JsResponse jsResponse) {
        return writeResponse(jsResponse);
    }

    private Void writeResponse(JsResponse jsResponse) {
        try {
            JsCallDispatcher.putResponse(this.object, jsResponse.exceptionMessage, jsResponse.value);
            return null;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private Void writeCall(JsCall jsCall) {
        try {
            List<String> list = jsCall.args;
            JSONArray jSONArray = new JSONArray();
            for (String put : list) {
                jSONArray.put(put);
            }
            this.object.put("type", "call");
            this.object.put("unjson_args", true);
            this.object.put("function_name", jsCall.functionName);
            this.object.put("argument_array", jSONArray);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Pushed only after the JSON is written, so a failed write leaves the stack unchanged.
        this.bound.callStack.push(jsCall);
        return null;
    }
}
