/*
 * Feeds LinkResolver from the client's SearchWebView. It supplies the extra headers stored on that
 * view and, as the only candidate, the URL currently loaded in its inner web view.
 */
package unnamed;

import android.net.Uri;

import com.yandex.android.websearch.ui.web.SearchWebView;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

final class WebViewLinkResolver extends LinkResolver {
    final SearchWebViewClient client;

    WebViewLinkResolver(SearchWebViewClient client, UrlPolicy policy) {
        super(policy);
        this.client = client;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return SearchWebView.getExtraHeaders(client.webView);
    }

    @Override
    public final Iterator<? extends Uri> getUrlCandidates() {
        String url = this.client.webView.getWebView().getUrl();
        // A null current URL yields no candidates, so resolve skips the same-page check.
        return (url == null ? Collections.<Uri>emptyList() : Collections.singleton(Uri.parse(url))).iterator();
    }
}
