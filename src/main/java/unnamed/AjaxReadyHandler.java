/*
 * Handles the page's ready signal. It closes the frame binding's session once, sets the backend
 * gate to READY, and dispatches asynchronously if a backend call was already requested.
 */
package unnamed;

import java.util.List;

final class AjaxReadyHandler implements JsMethodHandler {

    @Override
    public JsResult invoke(Object callback, List arguments) {
        WebBridge owner = (WebBridge) callback;
        if (arguments.size() != 1) {
            throw new IllegalStateException("Wrong argument number");
        }
        FrameBinding accessor = owner.controller;
        arguments.get(0);
        // A second ready signal throws here. This class does not extend ArgCountHandler, so the
        // exception reaches the caller instead of becoming a response error.
        if (accessor.closed) {
            throw new IllegalStateException("Already initialized");
        }
        accessor.closed = true;
        accessor.session.close();
        BackendCaller gate = accessor.owner.pingTask.gate;
        if (gate.state.getAndSet(ReadyState.READY) == ReadyState.REQUESTED) {
            gate.dispatch(EvalMode.EVAL_ASYNC);
        }
        return new JsResponse(null, null);
    }
}
