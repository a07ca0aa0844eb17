/*
 * Adapter with a single page whose item is the SearchHandle. It builds the page view through the
 * app's search view factory on the first request, then returns that same view for every getView,
 * ignoring convertView and parent. Page lookups report no page, and the shown and hidden events
 * switch the view's visible state.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yandex.android.websearch.net.MetaInfo$Page;

/**
 * The results adapter of the kept search: one page, the view of the kept search (made once by the
 * screen's view factory and reused), under the given title.
 */
final class SearchAdapter extends SerpAdapter {
    private final Context context;
    private final SearchHandle searchHandle;
    private final TextPartRenderer title;
    private final String titleText;
    private final CombinedHandler handler;
    private final AnalyticsSink sink;
    private SerpPageView view;

    SearchAdapter(Context context, SearchHandle searchHandle, String title, CombinedHandler handler, AnalyticsSink sink) {
        this.context = context;
        this.searchHandle = searchHandle;
        this.titleText = title;
        // The title renderer is built once from the title text and serves every section;
        // getSectionTitle returns the raw text.
        this.title = new CaseSpacedText(title, 0);
        this.handler = handler;
        this.sink = sink;
    }

    @Override
    public TextPartRenderer getSectionRenderer(int section) {
        return title;
    }

    @Override
    public CharSequence getSectionTitle(int section) {
        return titleText;
    }

    /** The kept search has no page of the reply behind it. */
    @Override
    public MetaInfo$Page getPage(int position) {
        return null;
    }

    @Override
    public int indexOfPage(String pageId) {
        return -1;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return searchHandle;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the first call builds the view. A later call returns the same view, which must be
        // detached from any earlier parent before Android lets it be added again.
        if (view == null) {
            view = AppDependencies.from(context).getSearchViewFactory2().create(searchHandle, handler, sink);
        }
        return view.getView();
    }

    @Override
    public void onItemAttached(View view, int position) {
    }

    @Override
    public void onBindSection(int section, View view, int position) {
    }

    @Override
    public void onItemDetached(View view, int position) {
    }

    @Override
    public void onItemRecycled(View view, int position) {
    }

    /**
     * Both visibility callbacks cast the view to SerpPageView, so any other view throws
     * ClassCastException.
     */
    @Override
    public void onItemShown(View view, int position) {
        ((SerpPageView) view).setVisibleState(true);
    }

    @Override
    public void onItemHidden(View view, int position) {
        ((SerpPageView) view).setVisibleState(false);
    }

    @Override
    public void reload() {
        searchHandle.reload();
    }
}
