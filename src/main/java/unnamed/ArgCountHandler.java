/*
 * Base for page-call handlers. It checks the argument count, calls the subclass's run, and wraps
 * the outcome in a JsResponse. Any RuntimeException from run becomes the response's error message.
 */
package unnamed;

import java.util.List;

abstract class ArgCountHandler implements JsMethodHandler {

    /**
     * Expected argument count. The no-argument constructor sets -1, which accepts any count.
     */
    private final int argCount;

    protected ArgCountHandler() {
        this(-1);
    }

    protected ArgCountHandler(int argCount) {
        this.argCount = argCount;
    }

    @Override
    public final JsResult invoke(Object callback, List arguments) {
        WebBridge owner = (WebBridge) callback;
        return checkAndRun(owner, arguments);
    }

    private JsResult checkAndRun(WebBridge owner, List<String> arguments) {
        boolean check = argCount == -1 || argCount == arguments.size();
        // A count mismatch throws outside the try below, so it reaches the caller instead of
        // becoming a response error.
        if (!check) {
            throw new IllegalStateException("Wrong argument number");
        }

        Object result;
        String exception;

        try {
            result = run(owner, arguments);
            exception = null;
        } catch (RuntimeException e) {
            result = null;
            exception = e.getMessage();
        }

        return new JsResponse(result, exception);
    }

    protected abstract Object run(WebBridge owner, List<String> arguments);
}
