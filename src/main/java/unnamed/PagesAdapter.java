/*
 * Supplies the pages of a search result to a paged view. Each active page in metaInfo becomes a
 * PageItem shown by its own SerpPageView. Inactive pages are gathered in an ExtraPagesHolder list
 * that appears as one more position after the pages while it is non-empty. Page views are taken
 * from request.factory.sessionsByKey or created, and get their page attached through the request;
 * the lifecycle callbacks then drive their loading, visibility and extra headers. When the holder
 * reports a removed page, PagesAdapterRemovedCallback appends it here and refreshes the count.
 */
package unnamed;

import com.yandex.android.websearch.net.MetaInfo$Page;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.yandex.android.websearch.net.MetaInfo;

import java.util.ArrayList;
import java.util.List;

final class PagesAdapter extends SerpAdapter {
    final SessionRequest request;
    final List<PageItem> pages;
    /**
     * Holds the list of inactive pages, its click listener and the title renderer for the trailing
     * position.
     */
    private final ExtraPagesHolder extraPagesAdapter;

    @Nullable
    final MetaInfo metaInfo;
    private final int viewTypeCount;
    private int count;
    private boolean hasExtraPages;

    public PagesAdapter(SessionRequest request, boolean restoreExtraPages, @Nullable MetaInfo metaInfo) {
        this.request = request;
        pages = new ArrayList<>();
        extraPagesAdapter = new ExtraPagesHolder(request.factory.context);
        extraPagesAdapter.pageRemovedCallback = new PagesAdapterRemovedCallback(PagesAdapter.this);
        this.metaInfo = metaInfo;

        int maxWebViewSessionsCount = 0;

        // metaInfo must be non-null whenever restoreExtraPages is true, since its lists are read
        // here without a check.
        if (restoreExtraPages) {
            final List<MetaInfo$Page> enabledPages = this.metaInfo.pages;
            final List<MetaInfo$Page> disabledPages = this.metaInfo.inactivePages;

            extraPagesAdapter.hasMore = disabledPages != null && !disabledPages.isEmpty();

            if (enabledPages != null) {
                for (MetaInfo$Page page : enabledPages) {
                    pages.add(new PageItem(page));
                }
            }

            // Each view type stands for one page slot, counting active pages, inactive pages and
            // one extra-pages view; e.g. 3 active and 2 inactive pages give 6 types, with type 5
            // kept for the extra-pages view. Without restoring, the count stays 0.
            maxWebViewSessionsCount = pages.size();
            if (disabledPages != null) {
                maxWebViewSessionsCount += disabledPages.size();

                final PageListAdapter adapter = extraPagesAdapter.pageListAdapter;
                adapter.pages.addAll(disabledPages);
                adapter.notifyDataSetChanged();
            }

            // extra page view
            maxWebViewSessionsCount += 1;
        }

        viewTypeCount = maxWebViewSessionsCount;
        updateCount();
    }

    @Override
    public final int indexOfPage(final String vertical) {
        // Linear scan by page id; for duplicate ids the first match wins, and -1 means no match.
        for (int i = 0, size = pages.size(); i < size; i++) {
            if (pages.get(i).page.pageId.equals(vertical)) {
                return i;
            }
        }
        return -1;
    }

    final void updateCount() {
        final int size = pages.size();
        // The trailing extra-pages position exists only while the inactive list is non-empty; e.g.
        // 3 pages plus a non-empty list give a count of 4.
        hasExtraPages = !extraPagesAdapter.pageListAdapter.isEmpty();
        count = hasExtraPages ? size + 1 : size;
    }

    @Override
    public final TextPartRenderer getSectionRenderer(int section) {
        // A section equal to pages.size() is the extra-pages position, which uses the holder's
        // title instead of a page title.
        return (section == pages.size()) ? extraPagesAdapter.title : pages.get(section).text;
    }

    @Override
    public final CharSequence getSectionTitle(int section) {
        return (section == pages.size()) ? extraPagesAdapter.title.toString() : pages.get(section).page.pageId;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Nullable
    @Override
    public final MetaInfo$Page getPage(int position) {
        // The extra-pages position has no page, so null is returned there.
        return (position == pages.size()) ? null : pages.get(position).page;
    }

    @Override
    public final Object getItem(int position) {
        return getPage(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The extra-pages view is inflated with its list header and click listener only when no
        // view is recycled, while its adapter is set on every call.
        if (position == pages.size()) {
            final ExtraPagesHolder holder = extraPagesAdapter;
            final ListView listView;
            if (convertView == null) {
                final LayoutInflater inflater = LayoutInflater.from(holder.context);
                convertView = inflater.inflate(R.layout.ya_search_common_view_extra_pages, parent, false);
                listView = (ListView) convertView.findViewById(R.id.extra_pages_list);
                listView.addHeaderView(inflater.inflate(R.layout.ya_search_common_view_extra_page_header, listView, false));
                listView.setOnItemClickListener(holder.itemClickListener);
            } else {
                listView = (ListView) convertView.findViewById(R.id.extra_pages_list);
            }
            listView.setAdapter(holder.pageListAdapter);
        } else if (convertView == null) {
            final MetaInfo$Page page = pages.get(position).page;

            boolean setPage = false;
            // A cached view is reused per page id and needs the page attached again only when the
            // request's urlSet lacks that id, while a newly created view always does.
            SerpPageView searchView = request.factory.sessionsByKey.get(page.pageId);
            if (searchView == null) {
                setPage = true;
                searchView = createSessionWebView(page);
            } else {
                setPage = !request.urlSet.contains(page.pageId);
            }

            if (setPage) {
                // Only position 0 is attached as the first shown page.
                final boolean firstShow = (position == 0);
                request.attachPage(searchView, page, firstShow);
            }

            convertView = searchView.getView();
        }
        return convertView;
    }

    private SerpPageView createSessionWebView(MetaInfo$Page page) {
        final Context context = request.factory.context;
        final SerpPageView searchView2;
        final SerpPageViewFactory factory = AppDependencies.from(context).getSearchViewFactory2();

        // The page whose id matches the factory's vertical gets a view built with verticalArgs;
        // every other page uses the plain factory call.
        if (request.factory.vertical == null || !ObjectUtils.equal(request.factory.vertical, page.pageId)) {
            searchView2 = factory.create(request.factory.handler, request.factory.sink);
        } else {
            searchView2 = factory.create(request.factory.verticalArgs, request.factory.handler, request.factory.sink);
        }
        return searchView2;
    }

    @Override
    public final void onItemAttached(View view, int position) {
        // Lifecycle callbacks act only on search views; the reserved extra-pages type is skipped
        // because it is not a SerpPageView.
        if (position != viewTypeCount - 1) {
            final SerpPageView webView = (SerpPageView) view;
            webView.setVisibleState(false);
            webView.reload();
        }
    }

    @Override
    public final void onBindSection(int section, View view, int position) {
        if (position != viewTypeCount - 1) {
            SerpPageView webView = (SerpPageView) view;
            // remove returns false when the view was not in sessionSet, and only then are the
            // request params set as extra headers; a view found in the set is taken out of it and
            // skips the headers this once.
            if (!request.sessionSet.remove(webView)) {
                webView.setExtraHeaders(request.requestParams);
            }
            webView.stopLoading2();
            webView.setVisibleState(true);

            // A page switch is reported only when the request has an id and the bound section is
            // not the first one.
            if (request.requestId != null && section != 0) {
                SearchComponents.getSearchComponent(request.factory.context).getSearchListener().onRequestEvent(request.requestId, SearchRequestEvent.USER_SWITCHED_PAGE);
            }
        }
    }

    @Override
    public final void onItemDetached(View view, int position) {
        if (position != viewTypeCount - 1) {
            SerpPageView webView = (SerpPageView) view;
            if (!request.sessionSet.remove(webView)) {
                webView.setExtraHeaders(request.requestParams);
            }
            webView.reload();
            webView.setVisibleState(false);
        }
    }

    @Override
    public final void onItemRecycled(View view, int position) {
        if (position != viewTypeCount - 1) {
            final SerpPageView searchView = (SerpPageView) view;
            searchView.stopLoading2();
        }
    }

    @Override
    public final void onItemShown(View view, int position) {
        if (position != viewTypeCount - 1) {
            final SerpPageView searchView = (SerpPageView) view;
            searchView.reload();
        }
    }

    @Override
    public final void onItemHidden(View view, int position) {
        if (position != viewTypeCount - 1) {
            final SerpPageView searchView = (SerpPageView) view;
            searchView.clear();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Each page position is its own view type; with extra pages, the last position maps to the
        // reserved type, e.g. 3 pages plus extras give count 4, so position 3 gets type
        // viewTypeCount - 1.
        return hasExtraPages && position >= count - 1
                ? viewTypeCount - 1
                : position;
    }

    @Override
    public final int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public final void reload() {
        // Only the vertical view arguments are reloaded; without them the call does nothing.
        if (request.factory.verticalArgs != null) {
            request.factory.verticalArgs.reload();
        }
    }
}
