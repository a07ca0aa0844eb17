/*
 * Forwards WebViewClient events to the fragment, its presenter and the JsBridge load tracker.
 * onPageStarted records the URL being loaded and shouldOverrideUrlLoading records redirects.
 * onPageFinished then posts a PageFinishedTask that compares the finished URL with both to decide
 * when the page has really loaded. Redirect URLs that the fragment recognises are handled before
 * the WebView sees them, main-frame errors show the fragment's load error, and SSL errors ask the
 * user whether to continue.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.NonNull;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowserWebViewClient extends WebViewClient {
    @NonNull
    final BrowserFragment controller;

    BrowserWebViewClient(@NonNull final BrowserFragment controller) {
        this.controller = controller;
    }

    @Override
    public final void doUpdateVisitedHistory(final WebView view, final String url, final boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        controller.presenter.getBrowserListener().updateHistory(controller.webView.copyBackForwardList());
    }

    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // While loads are suppressed, neither the presenter nor the tracker hears about the start.
        if (controller.isLoadSuppressed()) {
            return;
        }
        controller.presenter.onTitleLoaded(url);
        if (controller.isRedirectUrl(url)) {
            controller.handleRedirect();
        } else {
            controller.presenter.onUriChanged(url == null ? Uri.EMPTY : Uri.parse(url));
            JsBridge.logEvent("pageStarted", url);
            // With no redirect recorded, the next PageFinishedTask accepts a finish for this URL.
            controller.jsBridge.pendingUrl = url;
        }
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        controller.presenter.getBrowserListener().setPendingUrl(url);
        controller.presenter.onUriChanged(url == null ? Uri.EMPTY : Uri.parse(url));
        JsBridge.logEvent("pageFinished", url);
        if (url != null) {
            // Posting defers the check until after this callback returns; a null URL posts
            // nothing.
            controller.jsBridge.handler.post(new PageFinishedTask(controller.jsBridge, url));
        }
    }

    @Override
    public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // SSL handshake failures are not shown as load errors on API 18 and lower
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2
                && errorCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE) {
            return;
        }

        controller.showLoadError();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final void onReceivedError(final WebView view, final WebResourceRequest request,
                                    final WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Subresource failures, such as a missing image, leave the page on screen.
        if (request.isForMainFrame()) {
            controller.showLoadError();
        } else {
            new StringBuilder("Suppressed error for request [").append(request).append("], error [").append(error)
                    .append("]");
        }
    }

    @Override
    public final void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        final Context context = controller.getContext();
        final DialogInterface.OnClickListener onClickListener = SslDialogClickListener.create(this, handler);
        final String url = error.getUrl();
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.title_ssl_security_warning);
        builder.setMessage(context.getString(R.string.message_ssl_security_warning, url));
        builder.setPositiveButton(R.string.proceed, onClickListener);
        builder.setNegativeButton(R.string.back, onClickListener);
        // The dialog is not cancelable, so it closes only through a button, and
        // SslDialogClickListener always answers the handler.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        controller.presenter.getBrowserListener().setPendingUrl(url);
        if (controller.isRedirectUrl(url)) {
            controller.handleRedirect();
            // Returning true keeps the WebView from loading the redirect URL, and the favicon is
            // cleared.
            controller.presenter.getBrowserListener().setFavicon(null, null);
            return true;
        }

        // The presenter gets the first chance; only if it declines is the URL checked and recorded
        // as a redirect.
        return controller.presenter.shouldOverrideUrl(view, url) || handleRedirect(url);
    }

    private boolean handleRedirect(@NonNull final String url) {
        // An invalid URL is blocked and the error view is shown. A valid URL is recorded so
        // PageFinishedTask accepts its finish, and returning false lets the WebView load it.
        if (!WebViewUtils.isUrlValid(controller.getActivity(), url)) {
            controller.showLoadError();
            return true;
        }
        JsBridge.logEvent("pageRedirect", url);
        controller.jsBridge.redirectUrl = url;
        return false;
    }
}
