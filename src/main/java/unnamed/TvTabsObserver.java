package unnamed;

import java.util.List;

/**
 * Наблюдатель за множеством вкладок ТВ.
 * Подписывается на каждую из вкладок.
 */

final class TvTabsObserver implements TvTabListener {
    /**
     * Relays any tab change into a single layout update of the TV block.
     */
    final TvBlock owner;
    final List<TvTab> tabs;

    public TvTabsObserver(TvBlock owner, List<TvTab> tabs) {
        this.owner = owner;
        this.tabs = tabs;
        for (final TvTab tab : tabs) {
            tab.addListener(this);
        }
    }

    @Override
    public void onChanged() {
        owner.viewHolder.requestLayoutUpdate();
    }
}
