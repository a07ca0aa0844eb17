/*
 * Builds and runs the TV card. The root view is wrapped with a gradient overlay. bindCard turns
 * each tab of the card into a TvTab sharing one timer multiplexer, and a TvTabsObserver subscribed
 * to all those tabs asks the view holder to update its layout when a tab's visible entries change.
 * The lifecycle callbacks pause and resume the shared timers together with the view holder's
 * subscription.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.yandex.viewport.mordav3.pojo.TvCard;

public final class TvBlock implements CardView<TvCard> {

    static final MordaCardLogger placeholderStyle = new MordaCardLogger(TvCard.class);
    static final TabItemInflater tabViewFactory = new TabItemInflater(R.layout.view_viewport_header_tab_tv);
    static final private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    final TvCardBinder viewHolder;
    private final TimerMultiplexer tvItemsCache = new TimerMultiplexer();
    private TvTabsObserver activeObserver = null;

    // конфигурация вьюх табов
    static TabPagerParams createTabViewConfig() {
        return new TabPagerParams(R.id.tv_tab_title, R.id.tv_tab_container, R.id.tv_tab_list, R.id.tv_tab_scroll, R.dimen.tv_tab_height, R.color.tv_tab_selected,
                R.layout.tv_tab, R.layout.tv_item, true);
    }

    private TvBlock(final View rootView) {
        final int color = rootView.getResources().getColor(R.color.tv_block_highlight);
        // Masking with 0xffffff clears the alpha byte, so the gradient fades from the opaque
        // highlight colour to the same colour fully transparent.
        final GradientSpec gradientHelper = new GradientBuilder()
                .setColors(new int[]{color, color & 0xffffff})
                .setStops(0f, 1f)
                .setTopMargin(0)
                .setWidth(rootView.getResources().getDimensionPixelSize(R.dimen.viewport_header_horizontal_height))
                .spec;
        viewHolder = new TvCardBinder(AnalyticsInitializer.wrapWithGradient(rootView, gradientHelper));
    }

    public static TvBlock create(final CardActivityHost host, final ViewGroup parent) {
        final Activity activity = host.getActivity();
        final View rootView = LayoutInflater.from(activity)
                .inflate(
                        R.layout.top_tv_block,
                        parent, false);
        rootView.setBackgroundColor(activity.getResources().getColor(R.color.tv_block_highlight));
        return new TvBlock(rootView);
    }

    @Override
    public void bindCard(final CardItem<TvCard> item) {
        // The previous observer is detached from every old tab first. A tab left without listeners
        // drops its cached list and cancels its pending timer, so rebinding leaves no old timers
        // firing.
        if (activeObserver != null) {
            final TvTabsObserver observer = activeObserver;
            for (final TvTab tab : observer.tabs) {
                tab.removeListener(observer);
            }
            activeObserver = null;
        }
        // Because of this cast, any item passed here must be a TvCardItem.
        final TvCardItem cardItem = (TvCardItem) item;
        final List<? extends ItemTabData<TvEntry>> tabs = cardItem.getTabs();
        final List<TvTab> tvTabs = new ArrayList<>(tabs.size());
        for (final ItemTabData<TvEntry> data : tabs) {
            tvTabs.add(new TvTab(tvItemsCache, data));
        }
        final TvTabSource source = new TvTabSource(this, tvTabs);
        final TextView titleView = (TextView) viewHolder.rootView.findViewById(R.id.card_title);
        ViewUtils.setTextOrHide(titleView, cardItem.title);
        ViewUtils.setClickListener(titleView, cardItem.action, new CardTitleClickListener(placeholderStyle));
        viewHolder.setTabs(source);
        // The observer is created last, and its constructor subscribes it to each new tab.
        activeObserver = new TvTabsObserver(this, tvTabs);
    }

    @Override
    public boolean isScrollable() {
        return true;
    }

    @Override
    public View getView() {
        return viewHolder.rootView;
    }

    @Override
    public void onCreate() {}

    @Override
    public void onResume() {
        // Pending timers are rescheduled before the view holder subscribes again; onPause undoes
        // these two steps in reverse order.
        tvItemsCache.reschedule();
        viewHolder.subscribe();
    }

    @Override
    public void onPause() {
        viewHolder.unsubscribe();
        tvItemsCache.cancelPending();
    }

    @Override
    public void onDestroy() {}

    @Override
    public void onStop() {
        viewHolder.selectFirstTab();
    }
}
