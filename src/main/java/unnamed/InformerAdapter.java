/*
 * RecyclerView adapter for the informer strip. View types come from InformerRegistry keyed by each
 * item's class, and every holder wraps a LayoutItemView presenter built for that type. The items
 * list is assigned directly by InformerCardHolder, followed by notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

final class InformerAdapter extends RecyclerView.Adapter {
    List<LayoutItem> items;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final Context context = parent.getContext();
        final Class<? extends LayoutItem> type = InformerRegistry.getTypeById(viewType);
        final LayoutItemView presenter = InformerRegistry.createView(context, type, parent);
        return new InformerItemHolder(presenter);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final InformerItemHolder h = (InformerItemHolder) holder;
        final LayoutItemView presenter = h.presenter;
        // The listener is replaced on every bind so the logged position matches this bind; taps
        // pass through ViewUtils2.debounce before logging and the presenter's onClick.
        presenter.getView().setOnClickListener(ViewUtils2.debounce(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                InformerCardHolder.LOG.logViewEvent(
                        view,
                        position,
                        "scrollable_content_item"
                );
                presenter.onClick();
            }
        }));
        final LayoutItem item = items.get(position);
        // The presenter is rebound only when the holder shows a different item by equals, so
        // notifyDataSetChanged with unchanged items skips redrawing them.
        if (!item.equals(h.boundItem)) {
            presenter.bind(item);
            h.boundItem = item;
        }
    }

    @Override
    public final int getItemViewType(final int position) {
        // The id returned here is turned back into a class by getTypeById in onCreateViewHolder.
        return InformerRegistry.getTypeId(items.get(position).getClass());
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
