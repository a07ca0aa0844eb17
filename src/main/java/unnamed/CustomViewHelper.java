package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * Shows a page's full-screen custom view (video) in the given container over the page, and hides
 * it again; hiding tells the page through its callback.
 */
public final class CustomViewHelper {
    private final FrameLayout container;
    private View customView;
    private WebChromeClient.CustomViewCallback callback;

    public CustomViewHelper(FrameLayout container) {
        this.container = container;
    }

    public final void showCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        if (customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        customView = view;
        callback = customViewCallback;
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.setVisibility(View.VISIBLE);
    }

    /** @return true if a custom view was shown and is now hidden */
    public final boolean hideCustomView() {
        if (customView == null) {
            return false;
        }
        container.removeView(customView);
        container.setVisibility(View.GONE);
        customView = null;
        callback.onCustomViewHidden();
        callback = null;
        return true;
    }
}
