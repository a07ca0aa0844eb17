/*
 * Loads a remote page. setupWebView configures the web view for the URL before loadUrl, so the
 * setup is in place for that load.
 */
package unnamed;

import ru.yandex.searchplugin.morda.MordaWebViewActivity;

public final class UrlContent extends ContentBase {

  final String url;
  final boolean arrowWhite3;

  public UrlContent(final boolean arrowWhite, final String url) {
    super(arrowWhite);
    this.arrowWhite3 = arrowWhite;
    this.url = url;
  }

  @Override
  public final void loadContent(final AttachAwareWebView webView) {
    MordaWebViewActivity.setupWebView(webView, url);
    webView.loadUrl(url);
  }
}
