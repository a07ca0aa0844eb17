/*
 * A shared presenter for skins that hand links off instead of following them in place.
 * onUrlLoading records the URL being loaded, and shouldOverrideUrl compares later navigations
 * against it. Each intercepted navigation goes to the subclass's openRedirect once, until onResume
 * clears the flag. Progress, URL text and loaded URIs go straight to the BrowserListener view, and
 * onUriLoaded also opens the URI through BrowserIntents. The menu, panel, title and URI-change
 * callbacks do nothing here.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebView;

public abstract class BaseWebClient implements BrowserPresenter {
    final Activity activity;
    final BrowserListener view;
    /**
     * Set after the first intercepted navigation, so openRedirect runs at most once per resume;
     * later intercepted navigations are still blocked but open nothing.
     */
    private boolean redirected = false;
    /**
     * The URI most recently passed to onUrlLoading; it stays null until then, and a null URL sets
     * it back to null, which turns interception off.
     */
    private Uri pendingUri;

    public BaseWebClient(final Activity activity, final BrowserListener view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onUriChanged(@NonNull final Uri url) {
    }

    @Override
    public final void onUrlChanged(final String url) {
        view.setUrl(url);
    }

    @Override
    public final void onProgressChanged(final int newProgress) {
        view.onProgressChanged(newProgress);
    }

    @Override
    public final void onUriLoaded(@NonNull final Uri url) {
        BrowserIntents.openUrlOrMorda(activity, url.toString(), false);
        view.setUri(url);
    }

    @Override
    public final void onNavigationReset() {
        view.resetNavigation();
    }

    @Override
    public final void onCreateMenu() {
    }

    @Override
    public final boolean onMenuItemSelected(final MenuItem item, final AttachAwareWebView webView) {
        return false;
    }

    @Override
    public final boolean shouldOverrideUrl(@NonNull final WebView webView, final String url) {
        // Only a script-style navigation (no hit-test result, or UNKNOWN_TYPE) back to the pending
        // URI is let through. Example: with pending 'p', a tapped link to 'q' has a link hit type,
        // so it is blocked and openRedirect(p, q) runs; a script reload of 'p' returns false and
        // loads in place.
        if (pendingUri != null) {
            final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            final boolean jsRedirect = hitTestResult == null
                    || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE;

            if (!jsRedirect || !TextUtils.equals(pendingUri.toString(), url)) {
                if (!redirected) {
                    final Uri realUri = Uri.parse(url);
                    openRedirect(pendingUri, realUri);
                }
                redirected = true;
                return true;
            }
        }
        return false;
    }

    protected abstract void openRedirect(@NonNull Uri redirect, @NonNull Uri realUri);

    @Override
    public final void onTabChanged(final AttachAwareWebView webView) {
        // Runs whenever the tab's WebView changes, so each WebView gets the app's user agent, and
        // the same string is reported to ErrorReporter.
        final String userAgent = SearchComponents.getSearchComponent(activity).getUserAgentProvider().getUserAgent();
        webView.getSettings().setUserAgentString(userAgent);
        ErrorReporter.setWebViewVersion(userAgent);
    }

    @Override
    public final void onResume() {
        redirected = false;
    }

    @Override
    public final void onUrlLoading(final String url) {
        pendingUri = url == null ? null : Uri.parse(url);
    }

    @Override
    public final void onTitleLoaded(final String url) {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onErrorDismissed() {
    }

    @NonNull
    @Override
    public final BrowserListener getBrowserListener() {
        return view;
    }

    @Override
    public final void onPanelExpanded() {
    }

    @Override
    public final void onPanelShrinked() {
    }
}
