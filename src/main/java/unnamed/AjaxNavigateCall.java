/*
 * Pending page call for an ajax navigation. When the page replies, the navigation's source and the
 * reply's error string go to the session's callFunction, and the ping loop then picks its next
 * task.
 */
package unnamed;

import java.util.List;

final class AjaxNavigateCall extends JsCall {

    final SessionHandle pinger;
    final PendingNavigation navigation;
    final PingTask pingTask;

    AjaxNavigateCall(PingTask pingTask, String method, List<String> arguments,
                     SessionHandle pinger, PendingNavigation navigation) {
        super(method, arguments);
        this.pingTask = pingTask;
        this.pinger = pinger;
        this.navigation = navigation;
    }

    @Override
    public JsResult invokeWith(String result, String error) {
        new StringBuilder("PingTask.runLoop received ").append(result)
                .append(" ").append(error);
        pinger.callFunction(navigation.source, error);
        return pingTask.runLoop();
    }
}
