/*
 * Shows a bridge schedule card with a title, an optional warning line and, when either track has
 * bridges, a tab strip, a pager of bridge items and a timeline. The constructor inflates the card
 * and hands its root to a BridgeTabAdapter, which owns the tabs and pager. bind pushes a
 * BridgeCardModel into the views and the adapter. The static logger and item inflater are read by
 * BridgeTabAdapter through getTracker and getItemLayout.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.yandex.searchplugin.morda.CustomHeightPager;
import ru.yandex.searchplugin.morda.cards.bridges.view.BridgeTimelineView;
import ru.yandex.searchplugin.view.scroll.YaHorizontalScrollView;
import ru.yandex.viewport.mordav3.pojo.BridgeCard;

public final class BridgeCardHolder extends BaseCardHolder<BridgeCard> {
    static final MordaCardLogger cardType = new MordaCardLogger(BridgeCard.class);
    static final TabItemInflater itemLayout = new TabItemInflater(R.layout.bridge_item);

    private final BridgeTabAdapter adapter;
    private final TextView titleView;
    private final BridgeTimelineView timelineView;
    private final YaHorizontalScrollView scrollView;
    private final CustomHeightPager pager;
    private final TextView subtitleView;

    public BridgeCardHolder(CardActivityHost host, ViewGroup parent) {
        final Context context = host.getActivity().getApplicationContext();
        final View rootView = ViewUtils3.inflateView(context, parent, R.layout.morda_bridge_card_new);
        // The adapter keeps the root view, and getView returns it from there, so the holder stores
        // no separate root.
        adapter = new BridgeTabAdapter(rootView);
        titleView = (TextView) rootView.findViewById(R.id.bridge_card_title);
        timelineView = (BridgeTimelineView) rootView.findViewById(R.id.bridge_timeline_view);
        scrollView = (YaHorizontalScrollView) rootView.findViewById(R.id.bridge_horizontal_scroll_view);
        pager = (CustomHeightPager) rootView.findViewById(R.id.bridge_item_container);
        subtitleView = (TextView) rootView.findViewById(R.id.warning);
    }

    @Override
    public void bind(CardItem<BridgeCard> card) {
        final BridgeCardModel data = (BridgeCardModel) card;
        ViewUtils.setTextOrHide(titleView, data.title);

        final BridgeSchedule schedule = data.schedule;
        final String message = schedule.message;

        setupAlertMessage(message);
        // Items show if either track has bridges. An empty required track with two optional
        // bridges still shows them; only when both are empty are the timeline, strip and pager
        // hidden.
        final boolean shouldShowItems = !(schedule.requiredTrack.bridges.isEmpty() && schedule.optionalTrack.bridges.isEmpty());
        setVisibility(shouldShowItems);
        // When hidden, the adapter's tabs and the timeline bounds keep whatever an earlier bind
        // set.
        if (shouldShowItems) {
            final TabList<ItemTabData<BridgeItem>> tabs = data.sections;
            setUpTitle(schedule);
            // A raw cast is needed because generics are invariant:
            // TabList<ItemTabData<BridgeItem>> is not a TabList<TabData>.
            adapter.setTabs((TabList) tabs);
            setupTimeline(schedule);
        }
    }

    /**
     * A null or empty message hides the warning with GONE, and text is set only when the warning
     * is shown.
     */
    private void setupAlertMessage(String message) {
        boolean isVisible = false;
        if (!TextUtils.isEmpty(message)) {
            isVisible = true;
        }
        subtitleView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            subtitleView.setText(message);
        }
    }

    private void setVisibility(boolean isVisible) {
        final int visibility = isVisible ? View.VISIBLE : View.GONE;
        timelineView.setVisibility(visibility);
        scrollView.setVisibility(visibility);
        pager.setVisibility(visibility);
    }

    private void setupTimeline(BridgeSchedule schedule) {
        timelineView.startMinute = schedule.startMinutes;
        timelineView.endMinute = schedule.endMinutes;
        // The minute bounds are set first, then the static reset runs, and only then does this
        // instance reinitialize.
        BridgeTimelineView.resetResources();
        timelineView.initResources();
    }

    private void setUpTitle(BridgeSchedule schedule) {
        ViewUtils.setClickListener(titleView, schedule.action, BridgeCardTitleClickListener.getInstance());
    }

    @Override
    public View getView() {
        return adapter.rootView;
    }

    @Override
    public void onStop() {
        // Leaving the screen resets the pager and the strip to tab 0 for the next visit.
        adapter.selectFirstTab();
    }

    public boolean hasFixedWidth() {
        return true;
    }
}
