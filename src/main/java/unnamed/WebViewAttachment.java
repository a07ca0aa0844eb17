/*
 * The view handle returned by AjaxWebView.attachView. show and hide set the owner's loaded flag
 * and notify the script state, setVisible sets resumed, and destroy detaches the handle from its
 * owner. isShown asks the page whether it takes the back press and waits briefly on a semaphore
 * for the answer.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

final class WebViewAttachment implements ResultView {
    final AjaxWebView owner;
    final ViewGroup container;

    WebViewAttachment(AjaxWebView ajaxWebView, ViewGroup holder) {
        this.owner = ajaxWebView;
        this.container = holder;
    }

    @Override
    public final void destroy() {
        // Only the current attachment may detach; destroying a stale one throws.
        if (!ObjectUtils.same(this.owner.attachment, this)) {
            throw new IllegalStateException();
        }
        this.owner.attachment = null;
        this.owner.host.updateView();
    }

    @Override
    public final void show() {
        AjaxSerpWebView view = this.owner.host.createView(this.owner.webCallbacks);
        if (view != null) {
            view.onShow();
        }
        this.owner.loaded = true;
        this.owner.host.getJsApi().notifyState();
    }

    @Override
    public final void hide() {
        // Cleared before logAttachState runs, so it sees the unloaded state.
        this.owner.loaded = false;
        AjaxSerpWebView view = this.owner.host.createView(this.owner.webCallbacks);
        if (view != null) {
            view.onHide();
            this.owner.logAttachState();
        }
        this.owner.host.getJsApi().notifyState();
    }

    @Override
    public final void setVisible(boolean visible) {
        this.owner.resumed = visible;
    }

    @Override
    public final boolean isShown() {
        if (this.owner.host.createView(this.owner.webCallbacks) == null) {
            return false;
        }
        try {
            WebAppController api = this.owner.host.getJsApi();
            if (api.currentSession == null) {
                return false;
            }
            WebBridge session = api.currentSession;
            // With no BACK_PRESSED slot on the session, false is returned without asking the page.
            if (session.apiSlots.getSlot(CommandType.BACK_PRESSED) == null) {
                return false;
            }
            // Ask the page to handle the back press and wait briefly for its answer.
            Semaphore semaphore = new Semaphore(0);
            WebBridge.ResultCallback callback = new WebBridge.ResultCallback(session, semaphore);
            PingTask pingTask = session.pingTask;
            // Any callback still waiting is answered false before it is replaced.
            PingCallback old = pingTask.callback.getAndSet(callback);
            if (old != null) {
                old.onResult(false);
            }
            pingTask.gate.request(EvalMode.EVAL_SYNC);
            // Waits up to 300 ms; on timeout the callback's result is returned as it stands.
            semaphore.tryAcquire(300, TimeUnit.MILLISECONDS);
            return callback.result;
        } catch (InterruptedException e) {
            return false;
        }
    }

}
