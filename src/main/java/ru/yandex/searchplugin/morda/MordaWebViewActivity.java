/*
 * Shows one page in a full-screen web view with a back arrow. The page is given either as inline
 * HTML or as a URL in the launch intent. Without a WebView package on the device the activity
 * finishes at once, and hasNoContent keeps onDestroy away from views that were never inflated. The
 * static setupWebView helper installs a client for a redirect URL. Its chrome client sends
 * new-window requests through openLink to the URL policy instead of opening a window. Every finish
 * plays a slide-down exit animation.
 */
package ru.yandex.searchplugin.morda;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.yandex.android.websearch.ui.web.ObservableWebView;

import ru.yandex.searchplugin.R;

import unnamed.ExternalLinkWebViewClient;
import unnamed.HtmlContent;
import unnamed.ScrollDetector;
import unnamed.SearchComponents;
import unnamed.UrlContent;
import unnamed.WebViewContent;
import unnamed.WebViewUtils;

public class MordaWebViewActivity extends Activity implements ScrollDetector {
    ImageView arrowImage;
    private boolean hasNoContent = false;

    public static ExternalLinkWebViewClient setupWebView(final WebView webView, final String redirectUrl) {
        final ExternalLinkWebViewClient webViewClient = new ExternalLinkWebViewClient(redirectUrl);
        webView.setWebViewClient(webViewClient);
        // onCreateWindow takes the URL from the hit-test result of the tapped element and returns
        // false, so WebView opens no new window.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public final boolean onCreateWindow(final WebView view, final boolean isDialog, final boolean isUserGesture, final Message resultMsg) {
                final WebView.HitTestResult result = view.getHitTestResult();
                if (result != null) {
                    final String url = result.getExtra();
                    if (url != null) {
                        openLink(webView.getContext(), url);
                    }
                }
                return false;
            }
        });
        return webViewClient;
    }

    public static void openLink(final Context context, final String url) {
        // Passes the parsed URI and the code 2 to the search component's URL policy; its return
        // value is not used.
        SearchComponents.getSearchComponent(context).getUrlPolicy().shouldHandle(Uri.parse(url), 2);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(final Bundle savedInstanceState) {
        hasNoContent = !WebViewUtils.hasWebViewPackage(this);
        if (hasNoContent) {
            // Passing null keeps the framework from restoring saved state for an activity that is
            // closing at once.
            super.onCreate(null);
            finish();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onCreate(savedInstanceState);

            setContentView(R.layout.web_activity);
            arrowImage = (ImageView) findViewById(R.id.arrowBack);

            WebViewContent webViewContent;
            final Intent intent = getIntent();
            final boolean arrowWhite = intent.getBooleanExtra("EXTRA_ARROW_WHITE_NOT_BLACK", false);

            //Try to treat it as html content first
            final String title = intent.getStringExtra("EXTRA_HTML_BODY_CONTENT");
            // HTML content takes precedence over EXTRA_URL; an intent with neither throws.
            if (title != null) {
                webViewContent = new HtmlContent(arrowWhite, title);
            } else {
                //Otherwise load the url
                final String serpLink = intent.getStringExtra("EXTRA_URL");
                if (serpLink == null) {
                    throw new IllegalArgumentException("Intent doesn't specify content");
                }
                webViewContent = new UrlContent(arrowWhite, serpLink);
            }

            final ObservableWebView observableWebView = (ObservableWebView) findViewById(R.id.webView);
            // The activity receives the web view's scroll events through onScrolled, which moves
            // the arrow.
            observableWebView.setOnScrollChangedListener(this);
            if (webViewContent.isArrowWhite()) {
                arrowImage.setImageResource(R.drawable.turn_back_arrow_white);
            } else {
                arrowImage.setImageResource(R.drawable.turn_back_arrow_black);
            }

            arrowImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View v) {
                    MordaWebViewActivity.this.finish();
                }
            });
            final WebSettings webSettings = observableWebView.getSettings();
            // JavaScript and a wide viewport are set before loading, so the first load already
            // uses them.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webViewContent.loadContent(observableWebView);
        }
    }

    @Override
    public void finish() {
        // The exit transition is set here, so every close path shows it, the missing-WebView path
        // included.
        super.finish();
        overridePendingTransition(com.yandex.android.websearch.R.anim.activity_no_animation_500ms, com.yandex.android.websearch.R.anim.slide_downward_400ms);
    }

    @Override
    public final void onScrolled(final int x, final int y) {
        arrowImage.setTranslationY(-x);
    }

    @Override
    protected void onDestroy() {
        // Without a WebView package no layout was set, so there is no web view to look up.
        if (hasNoContent) {
            super.onDestroy();
        } else {
            final ObservableWebView observableWebView = (ObservableWebView) findViewById(R.id.webView);
            // Detaches this activity, which onCreate registered as the web view's scroll listener.
            observableWebView.scrollListener = null;
            super.onDestroy();
        }
    }
}
