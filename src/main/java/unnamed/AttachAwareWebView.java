/*
 * A WebView that, each time it is attached to a window, looks up the app's shared WebViewSource
 * and empties its pending list.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AttachAwareWebView extends android.webkit.WebView {

    public AttachAwareWebView(Context context) {
        super(context);
    }

    public AttachAwareWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachAwareWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        WebViewSource source = BaseContextHelper.getAppComponent(getContext()).getWebViewSource();

        source.getWebView();
        // Both conditions must hold: with an empty list or a null current, the list is left
        // untouched.
        if (source.current != null && !source.pendingItems.isEmpty()) {
            for (Object item : source.pendingItems) {}
            source.pendingItems.clear();
        }
    }
}
