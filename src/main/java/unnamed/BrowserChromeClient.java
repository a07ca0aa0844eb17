/*
 * Forwards WebChromeClient events from the fragment's WebView to its presenter and to that
 * presenter's BrowserListener. It also serves the page's own requests. New windows go through a
 * transport that reports their URL, file pickers go through a system chooser whose result returns
 * via the fragment's resultHandler, and geolocation prompts go through the runtime location
 * permissions. Fullscreen custom views pause voice search while shown and restart it when hidden.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserChromeClient extends WebChromeClient {
    @NonNull
    final BrowserFragment controller;

    BrowserChromeClient(@NonNull final BrowserFragment controller) {
        this.controller = controller;
    }

    @Override
    public final void onProgressChanged(final WebView webView, final int newProgress) {
        controller.presenter.onProgressChanged(newProgress);
    }

    @Override
    public final void onReceivedTitle(final WebView webView, final String title) {
        super.onReceivedTitle(webView, title);
        // A null title is dropped; any other title goes to onUrlChanged, which BaseWebClient shows
        // as the URL text.
        if (title != null) {
            controller.presenter.onUrlChanged(title);
        }
    }

    @Override
    public final void onReceivedIcon(final WebView view, final Bitmap icon) {
        super.onReceivedIcon(view, icon);
        controller.presenter.getBrowserListener().setFavicon(icon, view.getUrl());
    }

    @Override
    public final boolean onCreateWindow(final WebView view, final boolean isDialog, final boolean isUserGesture,
                                        final Message resultMsg) {
        final WebView.HitTestResult result = view.getHitTestResult();
        // The hit test's extra holds the tapped target's URL, when there is one.
        final boolean isRedirectUrl = result != null && controller.isRedirectUrl(result.getExtra());
        // Returning false refuses the new window, so redirect links and tab mode never open a
        // popup.
        if (isRedirectUrl || controller.tabBehaviour) {
            return false;
        }
        // Returning true below makes the WebView wait for resultMsg. The transport later reports
        // the new window's URL, which becomes onUriLoaded unless the presenter is gone by then.
        WebViewTransports.createWebViewTransport(controller.getActivity(), resultMsg, url -> {
            if (controller.presenter != null) {
                controller.presenter.onUriLoaded(Uri.parse(url));
            }
        });
        return true;
    }

    @Override
    public final void onCloseWindow(final WebView window) {
        super.onCloseWindow(window);
        controller.presenter.onNavigationReset();
    }

    @Override
    public final boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                           final FileChooserParams fileChooserParams) {
        final BrowserFragment controller = this.controller;

        final String[] acceptTypes = fileChooserParams.getAcceptTypes();
        final String acceptType = acceptTypes != null && acceptTypes.length != 0 ? acceptTypes[0] : null;
        final CharSequence title = fileChooserParams.getTitle();
        final boolean isMulti = fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;
        final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is requested only from API 18, where EXTRA_ALLOW_MULTIPLE exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isMulti) {
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        if (TextUtils.isEmpty(acceptType)) {
            i.setType("*/*");
        } else {
            i.setType(acceptType);
        }

        controller.startActivityForResult(Intent.createChooser(i, title), 0);
        // Stored on the fragment so the chooser result can reach filePathCallback; returning true
        // tells the WebView that a chooser is in progress.
        controller.resultHandler = new ValueCallbackResultHandler(filePathCallback);
        return true;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);

        // invoke(origin, allow, false) grants or refuses location for this origin without
        // remembering the choice.
        if (LocationPermissions.hasLocationPermissions(controller.getContext())) {
            callback.invoke(origin, true, false);
        }

        switch (PermissionUtils.checkPermissions(controller.getActivity(), LocationPermissions.LOCATION_PERMISSIONS)) {
            case LocationState.GRANTED:
                callback.invoke(origin, true, false);
                break;

            case LocationState.RATIONALE_NEEDED:
            case LocationState.NOT_REQUESTED:
                // The origin and callback are kept on the fragment before the permission request
                // starts, and the prompt stays unanswered until then.
                controller.geolocationOrigin = origin;
                controller.geolocationCallback = callback;
                PermissionChecker.requestMissingPermissions(controller.getActivity(), 64,
                        LocationPermissions.LOCATION_PERMISSIONS);
                break;

            case LocationState.PERMANENTLY_DENIED:
                callback.invoke(origin, false, false);
                break;
        }
    }

    @Override
    public final void onShowCustomView(final View view, final CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        controller.presenter.getBrowserListener().showCustomView(view, callback);
        // Voice search stops while fullscreen custom content is shown and starts again in
        // onHideCustomView.
        SpeechKitHelper.stopVoiceSearch(controller.getActivity());
    }

    @Override
    public final void onHideCustomView() {
        super.onHideCustomView();
        SpeechKitHelper.startVoiceSearch(controller.getActivity());
        controller.presenter.getBrowserListener().hideCustomView();
    }
}
