/*
 * ViewHolder keeping its presenter and the last bound item, so the adapter can skip rebinding an
 * equal item.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

final class InformerItemHolder extends RecyclerView.ViewHolder {
    final LayoutItemView presenter;

    LayoutItem boundItem;

    InformerItemHolder(final LayoutItemView presenter) {
        super(presenter.getView());
        this.presenter = presenter;
    }
}
