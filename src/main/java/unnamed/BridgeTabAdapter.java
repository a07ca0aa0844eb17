/*
 * Tab pager for the bridge card. Each tab's page is filled directly with bridge item views from
 * BridgeCardHolder's shared inflater. Each item shows a time and a picture, and logs a view event
 * with its item and tab indexes on click.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.yandex.searchplugin.morda.cards.bridges.view.BridgePictureView;

final class BridgeTabAdapter extends TabbedViewPager<TabData, ViewGroup, BridgeItem> {

    BridgeTabAdapter(View rootView) {
        // -1 as the fixed-size layout id finds no view, so this card gets no height calculator and
        // the pager is simply laid out again on page selection.
        super(rootView, new TabPagerParams(
                R.id.tabs_container,
                R.id.bridge_horizontal_scroll_view,
                R.id.bridge_item_container,
                -1,
                R.dimen.bridge_card_font_size,
                R.color.bridge_tab_active,
                R.layout.tab_layout_container,
                R.layout.bridge_tab,
                false));
    }

    @Override
    protected MordaCardLogger getTracker() {
        return BridgeCardHolder.cardType;
    }

    @Override
    protected TabItemInflater getItemLayout() {
        return BridgeCardHolder.itemLayout;
    }

    @Override
    protected void bindItem(View itemView, BridgeItem bridgeItem, final int itemIndex, final int tabIndex) {
        final BridgeEntry itemData = bridgeItem.getItemData();
        ((TextView) itemView.findViewById(R.id.time)).setText(itemData.time);
        ((BridgePictureView) itemView.findViewById(R.id.weather_icon)).setData(itemData);
        ViewUtils.setClickListener(itemView, bridgeItem.getAction(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BridgeCardHolder.cardType.logViewEvent(itemView, tabIndex, itemIndex, "bridge_item");
            }
        });
    }

    @Override
    protected ViewGroup getContainer(ViewGroup view) {
        // The page object and the page view are the same group, so the pager matches pages by
        // identity.
        return view;
    }

    @Override
    protected ViewGroup createTabView(
            ViewGroup container,
            TabData data,
            int position) {
        final ItemTabData<BridgeItem> tab = (ItemTabData<BridgeItem>) data;
        // The freshly inflated page is filled and returned as its own page object.
        fillItems(container, tab, tab.getItems(), position);
        return container;
    }


    @Override
    protected void recycleTabView(ViewGroup viewGroup) {

    }

    @Override
    protected void fillTabItems(ViewGroup itemGroup, TabData tab, int position) {
        final ItemTabData<BridgeItem> tabData = (ItemTabData<BridgeItem>) tab;
        // This is the measurement path; it fills the given group the same way createTabView does.
        fillItems(itemGroup, tabData, tabData.getItems(), position);
    }
}
