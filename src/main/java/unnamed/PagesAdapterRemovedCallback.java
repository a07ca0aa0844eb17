/*
 * When a page leaves the inactive list, moves it into the active list of the adapter's metaInfo,
 * creating that list if needed, and appends a matching PageItem to the adapter.
 */
package unnamed;

import com.yandex.android.websearch.net.MetaInfo$Page;
import com.yandex.android.websearch.net.MetaInfo;

import java.util.ArrayList;

final class PagesAdapterRemovedCallback implements PageRemovedCallback {
    final PagesAdapter adapter;

    PagesAdapterRemovedCallback(PagesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onPageRemoved(final MetaInfo$Page page) {
        if (adapter.metaInfo != null) {
            final MetaInfo metaInfo = adapter.metaInfo;
            if (metaInfo.inactivePages != null) {
                metaInfo.inactivePages.remove(page);
            }
            if (metaInfo.pages == null) {
                metaInfo.pages = new ArrayList<>();
            }
            metaInfo.pages.add(page);
        }

        adapter.pages.add(new PageItem(page));
        // The count is refreshed before notifying, so observers already read the new getCount.
        adapter.updateCount();
        adapter.notifyDataSetChanged();
    }
}
