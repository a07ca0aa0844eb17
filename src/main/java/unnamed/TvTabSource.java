/*
 * Passes the TvTab list built in TvBlock.bindCard to the view holder as its tab list.
 */
package unnamed;

import java.util.List;

final class TvTabSource implements TabList<TvTab> {
    final TvBlock owner;
    final List tabs;

    /*package*/ TvTabSource(final TvBlock owner, final List<TvTab> mTvTabs) {
        this.owner = owner;
        tabs = mTvTabs;
    }

    @Override
    public List<? extends TvTab> getTabs() {
        return tabs;
    }
}
