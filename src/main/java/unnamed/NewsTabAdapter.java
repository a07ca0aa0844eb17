/*
 * Tab pager for the news card. Each rubric page fills its items into a header container, and the
 * header title is shown and clickable only when the tab has an action and an enabled flag is on.
 * The flag comes from AppPreferences.isSecure and is refreshed in register and on a preference
 * change; a flip reloads every tab.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ru.yandex.viewport.Actionable;

final class NewsTabAdapter extends TabbedViewPager<TabData, ViewGroup, NewsItem> {
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener;
    /**
     * Field initializers run after the super constructor, so rootView is already set when
     * getSettings runs here.
     */
    private boolean newsEnabled = getSettings().isSecure();

    NewsTabAdapter(View rootView) {
        // A fixed-size layout id is given, so a height calculator is created when the layout
        // contains that view.
        super(rootView, new TabPagerParams(
                R.id.news_rubric_tabs_container,
                R.id.news_rubric_horizontal_scroll_view,
                R.id.news_items_view_pager,
                R.id.news_rubric_fixed_size,
                R.dimen.news_card_font_size,
                R.color.news_rubric_active,
                R.layout.news_tab_layout,
                R.layout.news_tab,
                true));
    }

    @Override
    protected MordaCardLogger getTracker() {
        return NewsCardHolder.cardType;
    }

    @Override
    protected TabItemInflater getItemLayout() {
        return NewsCardHolder.itemLayout;
    }

    @Override
    protected void bindItem(View itemView, NewsItem newsItem, final int itemIndex, final int tabIndex) {
        View pin = itemView.findViewById(R.id.pin);
        TextView title = (TextView) itemView.findViewById(R.id.news_tab_title);
        TextView subtitle = (TextView) itemView.findViewById(R.id.subtitle);
        // Pinned items show the pin view in place of the title, but the title text is still set
        // below.
        if (newsItem.isPinned()) {
            pin.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
        } else {
            pin.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
        }
        title.setText(newsItem.getTitle());
        subtitle.setText(newsItem.getSubtitle());
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Prefs.sendEvent(view.getContext(), "event.morda.news", false);
                NewsCardHolder.cardType.logViewEvent(view, tabIndex, itemIndex, "news_item");
            }
        };
        ViewUtils.setClickListener(itemView, newsItem.getAction(), listener);
    }

    @Override
    protected ViewGroup getContainer(ViewGroup view) {
        return view;
    }

    @Override
    protected ViewGroup createTabView(ViewGroup container, TabData data, int position) {
        ItemTabData<NewsItem> tab = (ItemTabData<NewsItem>) data;
        fillNewsItems(container, tab, tab.getItems(), position);
        Actionable headerAction = tab.getAction();
        // The header click listener is attached only for a tab with an action while enabled;
        // recycleTabView detaches it.
        if (hasAction(headerAction)) {
            ViewUtils.setClickListener(getHolder(container).headerTitle, headerAction, null);
        }
        return container;
    }

    @Override
    protected void fillItems(ViewGroup itemGroup, TabData tab, List items, int tabIndex) {
        fillNewsItems(itemGroup, (ItemTabData<NewsItem>) tab, items, tabIndex);
    }

    @Override
    protected void fillTabItems(ViewGroup itemGroup, TabData tab, int tabIndex) {
        ItemTabData<NewsItem> tabData = (ItemTabData<NewsItem>) tab;
        // Used by height measurement; the fill goes through the override above into the header
        // container.
        fillItems(itemGroup, tabData, tabData.getItems(), tabIndex);
    }

    @Override
    protected void recycleTabView(ViewGroup tabView) {
        // Clears the header listener set in createTabView before the page view is removed.
        getHolder(tabView).headerTitle.setOnClickListener(null);
    }

    private void fillNewsItems(ViewGroup container, ItemTabData<NewsItem> tab, List items, int position) {
        NewsHeaderHolder holder = getHolder(container);
        Actionable headerAction = tab.getAction();
        // Title visibility follows the same action-and-enabled test as its click listener.
        super.fillItems(holder.headerContainer, tab, items, position);
        if (hasAction(headerAction)) {
            holder.headerTitle.setVisibility(View.VISIBLE);
        } else {
            holder.headerTitle.setVisibility(View.GONE);
        }
    }

    private boolean hasAction(Actionable headerAction) {
        return headerAction != null && newsEnabled;
    }

    private static NewsHeaderHolder getHolder(ViewGroup container) {
        // The page's tag caches its holder, so that tag cannot carry anything else.
        NewsHeaderHolder result = (NewsHeaderHolder) container.getTag();
        if (result == null) {
            result = new NewsHeaderHolder(container);
            container.setTag(result);
        }
        return result;
    }

    final void register() {
        // Refreshes first, so a change made while unregistered reloads the tabs before listening
        // resumes.
        updateEnabled();
        prefListener = NewsPreferenceListener.create(this);
        getSettings().addPreferenceListener(prefListener);
    }

    final void updateEnabled() {
        // Reloads only on a real change. For example, when enabled is true and isSecure is now
        // false, the flag flips to false and the pages are rebuilt, which clears header clicks.
        if (newsEnabled != getSettings().isSecure()) {
            newsEnabled = !newsEnabled;
            reloadTabs();
        }
    }

    final void unregister() {
        // Drops the listener reference so it no longer holds this adapter.
        getSettings().removePreferenceListener(prefListener);
        prefListener = null;
    }
}
