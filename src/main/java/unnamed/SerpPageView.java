/*
 * The contract for one result page view: load a page with request and page ids and extra
 * parameters, reload, stop, clear, and toggle visibility. getView returns the Android view to
 * place in a layout.
 */
package unnamed;

import android.view.View;

import com.yandex.android.websearch.net.MetaInfo$Page;

import java.util.Map;
import java.util.UUID;

/**
 * A search result view that can load pages with request and page IDs.
 */
public interface SerpPageView {
    void clear();

    View getView();

    boolean isLoading();

    void load(UUID reqId, UUID pageId, MetaInfo$Page page, Map<String, String> params);

    void reload();

    void setCustomizedHosts(Feature config);

    void setExtraHeaders(Map<String, String> headers);

    void setVisibleState(boolean isVisible);

    void stopLoading2();
}
