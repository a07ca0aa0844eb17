/*
 * Sorts a link into one of three LinkAction values. Non-HTTP links that the policy's shouldHandle
 * accepts are handled externally. All other links load in the web view, except links that match
 * one of the subclass's URL candidates while headers are present; those are reloaded with
 * parameters.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

public abstract class LinkResolver {
    private final UrlPolicy policy;

    public LinkResolver(UrlPolicy urlPolicy) {
        this.policy = urlPolicy;
    }

    public abstract Map<String, String> getHeaders();

    public abstract Iterator<? extends Uri> getUrlCandidates();

    /**
     * Example: with non-empty headers and a candidate equal to url, the result is
     * LOAD_WITH_PARAMS; empty headers, no candidates or an empty url skip the scan and give
     * LOAD_IN_WEBVIEW.
     */
    public final int resolve(final String url) {
        Uri parsedUri = Uri.parse(url);
        if (UrlUtils.isHttpUri(parsedUri) || !this.policy.shouldHandle(parsedUri, 3)) {
            Iterator<? extends Uri> candidates = getUrlCandidates();
            // links to the currently shown page are reloaded with the extra parameters
            if (!CollectionUtils.isEmpty(getHeaders()) && candidates.hasNext() && !TextUtils.isEmpty(url)) {
                Uri parsedUrl = Uri.parse(url);
                do {
                    if (UrlUtils.isSameUri(candidates.next(), parsedUrl)) {
                        return LinkAction.LOAD_WITH_PARAMS;
                    }
                } while (candidates.hasNext());
                return LinkAction.LOAD_IN_WEBVIEW;
            }
            return LinkAction.LOAD_IN_WEBVIEW;
        }
        return LinkAction.HANDLE_EXTERNALLY;
    }
}
