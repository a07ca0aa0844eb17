/*
 * Routes bridge callbacks back into the owning view: an error's command is posted to the view's
 * handler and later replayed through onMessage, which evaluates code as script unless the view has
 * suppressCallbacks set.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/* package */ final class AjaxBridgeCallbacks implements AppBridge {
    /* package */ final AjaxSerpWebView view;

    public AjaxBridgeCallbacks(@NonNull final AjaxSerpWebView owner) {
        this.view = owner;
    }

    @Override
    public final void onSyncError(@Nullable final String command) {
        view.handler.post(new AjaxPostRunnable(this, command));
    }

    @Override
    public final void onMessage(@NonNull final String code) {
        if (!view.suppressCallbacks) {
            view.evaluateScript(code);
        }
    }
}
