/*
 * Gates backend calls on a ready state. request dispatches at once only if the page was READY;
 * otherwise AjaxReadyHandler dispatches when the page becomes ready.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class BackendCaller {

    private final AppBridge evaluator;
    final AtomicReference<ReadyState> state;

    BackendCaller(AppBridge evaluator) {
        this.state = new AtomicReference<ReadyState>(ReadyState.NOT_READY);
        this.evaluator = evaluator;
    }

    public void request(int mode) {
        ReadyState previous = this.state.getAndSet(ReadyState.REQUESTED);
        if (previous == ReadyState.READY) {
            dispatch(mode);
        }
    }

    void dispatch(int mode) {
        final String script = "window.YandexApplicationsAPIBackend.callHouston()";
        // Any mode other than EVAL_SYNC, such as EVAL_ASYNC, goes to onSyncError; only EVAL_SYNC
        // goes to onMessage.
        if (mode != EvalMode.EVAL_SYNC) {
            evaluator.onSyncError(script);
        } else {
            evaluator.onMessage(script);
        }
    }
}
