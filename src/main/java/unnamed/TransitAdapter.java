/*
 * Feeds a horizontal list of transit items to a RecyclerView. Each row is inflated from one
 * layout. Binding sets the title, shows a placeholder icon, loads the item's image, and attaches
 * the item's action with a listener that sends two analytics events. The item list is a package
 * field assigned from outside and followed by a change notification, and a null list counts as
 * zero rows.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class TransitAdapter extends RecyclerView.Adapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup vg, final int kind) {
        final LayoutInflater inflater = LayoutInflater.from(vg.getContext());
        final View root = inflater.inflate(R.layout.morda_transit_card_item, vg, false);
        final ImageView icon = (ImageView) root.findViewById(R.id.item_icon);
        final TextView title = (TextView) root.findViewById(R.id.item_title);
        return new TransitViewHolder(root, icon, title);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder root, final int position) {
        final TransitViewHolder holder = (TransitViewHolder) root;
        final TransitItem item = this.items.get(position);
        // Binding is skipped when the holder already shows this item. TransitItem does not
        // override equals, so this is an identity check, and it avoids reloading the same image.
        if (!item.equals(holder.item)) {
            bindInternal(holder, item, position, this.imageLoader);
        }
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    private static void bindInternal(final TransitViewHolder holder, final TransitItem item,
                                     final int position, final ImageLoader loader) {
        holder.title.setText(item.text);
        // The placeholder is shown first. Then any request still pending for this view is
        // cancelled, so an image loading for the holder's earlier item cannot land on the new one.
        holder.icon.setImageResource(R.drawable.morda_transport_card_icon_placeholder);
        holder.item = item;
        loader.cancelRequest(holder.icon);
        ImageGroupQueries.tagImageGroupSmall(loader.createRequest(item.imageUrl))
                .placeholder()
                .into(holder.icon);
        ViewUtils.setClickListener(holder.itemView, item.action, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Prefs.sendEvent(view.getContext(), "event.morda.transport", false);
                // position is the one captured at bind time, not looked up at click time.
                TransitCardHolder.TYPE.logViewEvent(view, position, "scrollable_content_item");
            }
        });
    }

    private final ImageLoader imageLoader;
    List<TransitItem> items;

    public TransitAdapter(final ImageLoader loader) {
        super();
        this.imageLoader = loader;
    }
}
