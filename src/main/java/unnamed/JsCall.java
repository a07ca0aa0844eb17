/*
 * A JsResult that asks the page to call a named function with string arguments. invokeWith turns
 * the page's value or exception message into the next result, and drop is called when the call is
 * discarded unanswered.
 */
package unnamed;

import java.util.List;

public abstract class JsCall implements JsResult {
    public final String functionName;
    final List<String> args;

    public JsCall(String functionName, List<String> args) {
        this.functionName = functionName;
        this.args = args;
    }

    @Override
    public final <R> R accept(JsResultVisitor<R> jsResultVisitor) {
        return jsResultVisitor.visitCall(this);
    }

    public void drop() {
    }

    public abstract JsResult invokeWith(String str, String str2);
}
