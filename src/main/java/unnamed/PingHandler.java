/*
 * Handles the page's ping by starting one pass of the ping loop. If a pass is already running, it
 * answers with an empty response.
 */
package unnamed;

import java.util.List;

final class PingHandler implements JsMethodHandler {

    @Override
    public JsResult invoke(Object callback, List arguments) {
        JsResult invoke;
        PingTask loop = ((WebBridge) callback).pingTask;
        if (loop.running) {
            invoke = new JsResponse(null, null);
        } else {
            loop.running = true;
            invoke = loop.runLoop();
        }
        return invoke;
    }
}
