/*
 * RecyclerView adapter that inflates one fixed layout for every row and hands each non-null item
 * to that layout's root view through BindableView.bind. Items live in the public mutable list,
 * which getItemCount reads directly, so code that changes the list must notify the adapter itself.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CommonAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<T> items = new ArrayList<>(64);
    private final int layoutId;

    public CommonAdapter(Collection<T> listOfItems) {
        // The collection constructor always uses the home_swipecell layout.
        this(R.layout.home_swipecell);
        items.addAll(listOfItems);
    }

    public CommonAdapter(int newLayoutId) {
        layoutId = newLayoutId;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        // The root view must implement BindableView because onBindViewHolder casts to it; any
        // other layout fails when the row is created.
        if (view instanceof BindableView) {
            return new CommonViewHolder<>(view);
        } else {
            throw new IllegalArgumentException("In order to use this common adapter, you should supply a root layout that implements BindableView interface ");
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CommonViewHolder<T> holder = (CommonViewHolder<T>) viewHolder;
        T item = items.get(position);
        // A null item skips binding, so the recycled row keeps the content it was last bound to.
        if (item != null) {
            ((BindableView<T>) holder.itemView).bind(item, position);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
