/*
 * Answers a new-window request by handing a throwaway WebView back through the message's
 * WebViewTransport. When that view starts its first page, it is destroyed and only the URL is
 * passed to the listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewTransports {
    public static void createWebViewTransport(Context context, Message message, PageStartedListener listener) {
        final WebView view = new WebView(context);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // The view is torn down before the listener runs, so the listener gets the URL but
                // no usable view.
                view.setWebChromeClient(null);
                view.destroy();
                listener.onPageStarted(url);
            }
        });

        ((WebView.WebViewTransport) message.obj).setWebView(view);
        message.sendToTarget();
    }
}
