/*
 * Pending back-pressed page call. The page's reply becomes a boolean for the waiting PingCallback,
 * and then the ping loop picks its next task.
 */
package unnamed;

import java.util.List;

final class BackPressedCall extends JsCall {

    final PingCallback callback;
    final PingTask pingTask;

    BackPressedCall(PingTask loop, String method, List<String> arguments,
                    PingCallback callback) {
        super(method, arguments);
        this.pingTask = loop;
        this.callback = callback;
    }

    @Override
    public JsResult invokeWith(String result, String error) {
        boolean value;
        if (error == null) {
            // Only a reply equal to "true" gives true; for example "false" or "1" gives false.
            value = ObjectUtils.equal(Boolean.TRUE.toString(), result);
        } else {
            value = false;
            new StringBuilder("JavaScript exception '").append(error).append("' from ")
                    .append(functionName).append(" ").append(this);
        }
        this.callback.onResult(value);
        return pingTask.runLoop();
    }

    @Override
    public void drop() {
        this.callback.onResult(false);
    }
}
