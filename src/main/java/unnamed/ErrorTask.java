/*
 * Base for pending page calls whose reply value is ignored. Whatever the page returns or throws,
 * invokeWith resumes the ping loop to pick its next task, and subclasses cannot override it.
 */
package unnamed;

import java.util.List;

abstract class ErrorTask extends JsCall {

    final PingTask pingTask;

    protected ErrorTask(PingTask pingTask, String method, List<String> arguments) {
        super(method, arguments);
        this.pingTask = pingTask;
    }

    @Override
    public final JsResult invokeWith(String result, String error) {
        if (error != null) {
            new StringBuilder("JavaScript exception '").append(error).append("' from ")
                    .append(functionName).append(" ").append(this);
        }
        return pingTask.runLoop();
    }
}
