/*
 * Carries one script and a bridge, so posting it to a handler defers a single onMessage call to
 * that handler's thread.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/* package */ final class AjaxPostRunnable implements Runnable {
    @NonNull
    private final AjaxBridgeCallbacks bridge;
    @Nullable
    private final String script;

    public AjaxPostRunnable(@NonNull final AjaxBridgeCallbacks bridge, @Nullable final String script) {
        this.bridge = bridge;
        this.script = script;
    }

    @Override
    public final void run() {
        bridge.onMessage(script);
    }
}
