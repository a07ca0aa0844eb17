/*
 * Prepares the pending request of a query once page metadata arrives. If the handler still belongs
 * to a session and that session is the controller's active request, it builds a fresh request from
 * the metadata and adds each named page to it. ControllerSession.resolve then uses this prepared
 * request instead of creating its own.
 */
package unnamed;

import com.yandex.android.websearch.net.MetaInfo$Page;
import com.yandex.android.websearch.net.MetaInfo;
import com.yandex.android.websearch.ui.WebSearchController;

import java.util.List;

final class ResultPagesTask implements Runnable {
    final SearchResponseHandler handler;
    final MetaInfo info;

    ResultPagesTask(final SearchResponseHandler handler, final MetaInfo info) {
        this.handler = handler;
        this.info = info;
    }

    @Override
    public final void run() {
        if (handler.session != null) {
            final QuerySession s = handler.session;
            final MetaInfo metaInfo = info;
            // A session that is no longer the controller's active request is left untouched.
            if (ObjectUtils.same(WebSearchController.getActiveRequest(s.controller), s)) {
                final ControllerSession query = s.query;
                // Assumes the session still holds its ControllerSession and metaInfo.pages is
                // non-null.
                query.pending = query.searchView.createRequest(metaInfo, query.sessionId, query.requestId, query.extraParams);
                final List<MetaInfo$Page> pages = metaInfo.pages;
                for (MetaInfo$Page page : pages) {
                    // Only pages with a non-null content id are added.
                    if (page.name != null) {
                        query.pending.addPage(page);
                    }
                }
            }
        }
    }
}
