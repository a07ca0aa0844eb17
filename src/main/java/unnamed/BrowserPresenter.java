/*
 * Receives the browser fragment's lifecycle, menu, loading, URL, error and header-panel events,
 * and exposes the BrowserListener it was created with.
 */
package unnamed;

import android.net.Uri;
import android.view.MenuItem;
import android.webkit.WebView;

public interface BrowserPresenter {
    boolean onMenuItemSelected(MenuItem item, AttachAwareWebView object);

    void onTabChanged(AttachAwareWebView object);

    void onTitleLoaded(String string);

    void onUrlChanged(String string);

    boolean shouldOverrideUrl(WebView string, String string1);

    void onCreateMenu();

    void onProgressChanged(int n);

    void onUrlLoading(String string);

    void onUriLoaded(Uri uri);

    void onUriChanged(Uri uri);

    void onResume();

    void onRetry();

    void onErrorDismissed();

    void onNavigationReset();

    void onPanelExpanded();

    void onPanelShrinked();

    BrowserListener getBrowserListener();
}
