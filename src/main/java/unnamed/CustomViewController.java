/*
 * Holds the fullscreen custom view shown in container and a queue of geolocation permission
 * requests. hideCustomView hides and empties the container, tells the listener and then the web
 * view's callback, and clears customView; onClose delegates to it. flushCallbacks answers every
 * queued request with one decision and empties the queue.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class CustomViewController implements AnalyticsSink {
    final Activity activity;
    CustomViewHolder customView;
    final ViewGroup container;
    public FullscreenListener listener;
    final List<GeoPermissionRequest> pendingCallbacks;

    public CustomViewController(Activity activity, ViewGroup container) {
        this.pendingCallbacks = new ArrayList<>();
        this.customView = null;
        this.activity = activity;
        this.container = container;
    }

    public final boolean hideCustomView() {
        if (this.customView == null) {
            return false;
        }
        // The container is hidden before its views are removed.
        this.container.setVisibility(View.GONE);
        if (this.listener != null) {
            this.listener.onExitFullscreen();
        }
        try {
            this.container.removeAllViews();
        } catch (NullPointerException e) {
            ErrorReporter.reportException(e, true);
        }
        this.customView.callback.onCustomViewHidden();
        this.customView = null;
        return true;
    }

    @Override
    public final void onClose() {
        hideCustomView();
    }

    public final void flushCallbacks(boolean allow) {
        for (int i = 0; i < this.pendingCallbacks.size(); i++) {
            GeoPermissionRequest callback = this.pendingCallbacks.get(i);
            // The false third argument asks the web view not to retain the decision.
            callback.callback.invoke(callback.origin, allow, false);
        }
        this.pendingCallbacks.clear();
    }
}
