/*
 * Presenter for the plain browser skin, which follows every link in place. It shows the host of
 * each URL as the address text and passes progress, title and panel changes straight to the
 * BrowserListener. It handles the copy, share and open-external menu items, logging a stat entry
 * for each. onTabChanged sets zoom, viewport and user agent on the WebView.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import java.net.IDN;

import ru.yandex.se.log.BrowserMenuItemType;

public final class BrowserWebClient implements BrowserPresenter {
    private final Activity activity;
    private final BrowserListener view;

    public BrowserWebClient(final Activity activity, final BrowserListener view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onUriChanged(final Uri url) {
        // Opaque URIs such as 'about:blank' have no host, so the shown text stays as it was;
        // punycode labels are turned back into Unicode for display.
        final String baseUrl = url.getHost();
        if (baseUrl != null) {
            view.setUrl(IDN.toUnicode(baseUrl));
        }
    }

    @Override
    public final void onUrlChanged(final String url) {
    }

    @Override
    public final void onProgressChanged(final int newProgress) {
        view.onProgressChanged(newProgress);
    }

    @Override
    public final void onUriLoaded(final Uri url) {
        view.setUri(url);
    }

    @Override
    public final void onNavigationReset() {
        view.goBack();
    }

    @Override
    public final void onCreateMenu() {
        view.resetNavigation();
    }

    @Override
    public final boolean onMenuItemSelected(final MenuItem item, final AttachAwareWebView webView) {
        // getUrl may return null. Copy and share pass the URL on as it is, while open-external
        // skips the launch but still counts the item as handled.
        final String url = webView.getUrl();
        final StatLogger statLogger = LoggerRegistry.getStatLogger();
        switch (item.getItemId()) {
            case R.id.btn_copy_url:
                statLogger.logBrowserMenuItem(BrowserMenuItemType.COPY);
                final ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                final ClipData clip = ClipData.newPlainText(activity.getString(R.string.search_url_label), url);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity, R.string.message_copied_to_clipboard, Toast.LENGTH_SHORT).show();
                return true;
            case R.id.btn_share_url:
                statLogger.logBrowserMenuItem(BrowserMenuItemType.SHARE);
                UrlUtils.shareText(activity, url);
                return true;
            case R.id.btn_open_external:
                statLogger.logBrowserMenuItem(BrowserMenuItemType.OPENINEXTERNAL);
                if (url != null) {
                    BrowserIntents.openInYandexBrowser(activity, url);
                }
                return true;
        }
        // Other item ids return false, so the menu system can still deliver them elsewhere.
        return false;
    }

    @Override
    public final boolean shouldOverrideUrl(final WebView view, final String url) {
        if (url != null) {
            // Links are never overridden here; the call only updates the shown host before the
            // WebView loads the page.
            onUriChanged(Uri.parse(url));
        }
        return false;
    }

    @Override
    public final void onTabChanged(final AttachAwareWebView webView) {
        // Gives pinch zoom without on-screen zoom buttons, and lays pages out at their declared
        // viewport width, zoomed out to fit.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        final String userAgent = SearchComponents.getSearchComponent(activity).getUserAgentProvider().getUserAgent();
        webView.getSettings().setUserAgentString(userAgent);
        ErrorReporter.setWebViewVersion(userAgent);
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onUrlLoading(final String url) {
    }

    @Override
    public final void onTitleLoaded(final String title) {
        // BrowserWebViewClient.onPageStarted passes the page URL here, so the title shows that
        // URL, and the old favicon is cleared until onReceivedIcon sends a new one.
        view.setTitle(title);
        view.setFavicon((Bitmap) null, (String) null);
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public final void onErrorDismissed() {
    }

    @NonNull
    @Override
    public final BrowserListener getBrowserListener() {
        return view;
    }

    @Override
    public final void onPanelExpanded() {
        view.expandPanel();
    }

    @Override
    public final void onPanelShrinked() {
        view.shrinkPanel();
    }
}
