/*
 * An abstract adapter that adds to BaseAdapter's positions a per-section renderer and title, and
 * page lookup by position or by page id. It also adds hooks for each page view's life cycle.
 * SerpClickHandler checks positions against getCount before calling getPage.
 */
package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

import com.yandex.android.websearch.net.MetaInfo$Page;

/**
 * The result pages of one query for the flow view (one page view a position) and its tabs header
 * (one title a section), told when a page view is attached, bound, shown, hidden, detached and
 * recycled.
 */
public abstract class SerpAdapter extends BaseAdapter {
    public abstract TextPartRenderer getSectionRenderer(int section);

    public abstract CharSequence getSectionTitle(int section);

    public abstract MetaInfo$Page getPage(int position);

    /**
     * This maps a page id back to an adapter position, the reverse of getPage.
     */
    public abstract int indexOfPage(String pageId);

    public abstract void onItemAttached(View view, int position);

    /**
     * This receives both the section and the item position, so one view can be bound with its
     * section's data.
     */
    public abstract void onBindSection(int section, View view, int position);

    public abstract void onItemDetached(View view, int position);

    public abstract void onItemRecycled(View view, int position);

    public abstract void onItemShown(View view, int position);

    public abstract void onItemHidden(View view, int position);

    public abstract void reload();
}
