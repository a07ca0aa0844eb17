/*
 * Shows a WebChromeClient custom view at full size inside the given container and takes it down
 * again. The visibility of the container is the only sign that a view is showing. hide() returns
 * whether it took one down.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

public final class CustomViewHelper {
    @NonNull
    private final FrameLayout container;
    private WebChromeClient.CustomViewCallback customViewCallback;

    public CustomViewHelper(@NonNull final FrameLayout container) {
        this.container = container;
    }

    public final void show(@NonNull final View view, @NonNull final WebChromeClient.CustomViewCallback callback) {
        // The previous view is removed and its callback notified before the new callback replaces
        // it.
        hide();
        container.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setVisibility(View.VISIBLE);
        customViewCallback = callback;
    }

    public final boolean hide() {
        if (container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.GONE);
            try {
                container.removeAllViews();
            } catch (final NullPointerException e) {
                // The failure is reported and hiding continues, so the callback below still gets
                // onCustomViewHidden.
                ErrorReporter.reportException(e, true);
            }
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                // Clearing the field means each callback is notified at most once.
                customViewCallback = null;
            }
            return true;
        }
        return false;
    }
}
