/*
 * Pairs a custom view with the web view callback that CustomViewController calls when hiding that
 * view.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;

final class CustomViewHolder {
    final View view;
    final WebChromeClient.CustomViewCallback callback;

    CustomViewHolder(View view, WebChromeClient.CustomViewCallback callback) {
        this.view = view;
        this.callback = callback;
    }
}
