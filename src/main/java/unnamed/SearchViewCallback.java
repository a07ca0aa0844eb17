/*
 * The callbacks the results controller uses to drive the view, plus the two host objects the view
 * supplies to result pages.
 */
package unnamed;

import com.yandex.android.websearch.net.MetaInfo;

import java.util.UUID;

/**
 * The search results view as its controller sees it: told when a request starts, fails (with the
 * error screen's state code), has its pages adapter and its result; it gives the result pages their
 * web chrome host and script handler.
 */
public interface SearchViewCallback {
    void onFinished();

    void onProgress(int state);

    void onAdapterReady(SerpAdapter adapter);

    /**
     * Gets the reply's metadata together with the pages adapter and the id of the request it
     * answers.
     */
    void onResult(MetaInfo info, SerpAdapter adapter, UUID requestId);

    AnalyticsSink getWebChromeClientHost();

    CombinedHandler getJavaScriptApiDelegate();
}
