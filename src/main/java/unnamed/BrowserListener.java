/*
 * The interface that presenters and WebView clients drive to update the browser screen:
 * navigation, history, error state, panel size, favicon, address text, title, progress and
 * fullscreen content.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;

public interface BrowserListener{
    void goBack();
    void setErrorVisible(boolean value);
    void hideCustomView();
    void resetNavigation();
    void updateHistory(WebBackForwardList history);
    void setPendingUrl(String pendingUrl);
    void shrinkPanel();
    void expandPanel();
    void setFavicon(Bitmap bitmap, String baseUrl);
    void setUri(Uri uri);
    /**
     * Receives either a host name or a page title, whatever the parameter name says.
     */
    void setUrl(String title);
    void setTitle(String title);
    void onProgressChanged(int newProgress);
    void showCustomView(View view, WebChromeClient.CustomViewCallback callback);
}
