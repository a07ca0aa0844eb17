/*
 * Holds the adapter, title text and click listener of the extra-pages list. The callback and
 * hasMore are package fields for the owner of the tab to set. A tap changes the adapter's pages
 * list directly.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.yandex.android.websearch.net.MetaInfo$Page;

/**
 * The last results tab, listing the extra pages; tapping one takes it off the list and hands it
 * to the callback, which makes it an active page.
 */
final class ExtraPagesHolder {
    final Context context;
    final PageListAdapter pageListAdapter = new PageListAdapter();
    final TextPartRenderer title;
    PageRemovedCallback pageRemovedCallback;
    boolean hasMore;

    final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list has a header view, so the item is looked up through the list itself.
            final Object item = parent.getItemAtPosition(position);
            // The instanceof check skips header positions and any other item that is not a page.
            if (item instanceof MetaInfo$Page) {
                final MetaInfo$Page page = (MetaInfo$Page) item;
                // The page is removed and the adapter notified before the callback runs, so the
                // callback sees the list without it. With no callback set, the page simply
                // disappears.
                pageListAdapter.pages.remove(page);
                pageListAdapter.notifyDataSetChanged();
                if (pageRemovedCallback != null) {
                    pageRemovedCallback.onPageRemoved(page);
                }
            }
        }
    };

    ExtraPagesHolder(Context context) {
        this.context = context;
        title = new CaseSpacedText(context.getString(R.string.search_extra_pages_title), 0);
    }
}
