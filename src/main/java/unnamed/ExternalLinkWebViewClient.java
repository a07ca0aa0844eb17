/*
 * Keeps navigation inside the web view only for links whose host matches the home URL's host.
 * Links to any other host go to MordaWebViewActivity.openLink, and the web view's own load is
 * cancelled.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.yandex.searchplugin.morda.MordaWebViewActivity;

public final class ExternalLinkWebViewClient extends WebViewClient {

  private final String homeUrl;

  public ExternalLinkWebViewClient(final String homeUrl) {
    this.homeUrl = homeUrl;
  }

  @Override
  public final void onReceivedError(final WebView webView, final int errorCode,
                              final String description, final String failingUrl) {
    super.onReceivedError(webView, errorCode, description, failingUrl);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
    boolean override;
    // For example, with a home URL on a.example.com, a link to b.example.com is opened externally
    // and true is returned.
    if (Uri.parse(homeUrl).getHost().equals(Uri.parse(url).getHost())) {
      override = false;
    } else {
      MordaWebViewActivity.openLink(webView.getContext(), url);
      override = true;
    }
    return override;
  }
}
