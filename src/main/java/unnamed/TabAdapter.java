/*
 * Feeds history items into a RecyclerView of swipeable rows. Each load replaces the whole list. A
 * swipe-dismiss maps the row's position to its item timestamp, which is the stable id. It then
 * asks the history controller to delete that id, passing this adapter as the listener, and
 * onItemDeleted removes the matching row with an animation.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeDismissListener, HistoryLoadListener {

    private final HistoryItemListener itemClickListener;
    private final LayoutInflater inflater;
    final List<HistoryItem> items;
    private final HistoryController historyController;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        final View view = inflater.inflate(R.layout.history_list_item, viewGroup,false);
        return new SwipeViewHolder(view, this, itemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SwipeViewHolder swipeViewHolder = (SwipeViewHolder) holder;
        final HistoryItem item = items.get(position);
        // A recycled view may be half swiped, so touch capture is re-armed and the scroll reset by
        // a posted runnable.
        swipeViewHolder.awaitingTouchDown = true;
        swipeViewHolder.item = item;
        swipeViewHolder.titleView.setText(swipeViewHolder.item.query);
        swipeViewHolder.titleView.requestLayout();
        swipeViewHolder.scrollView.post(new ResetScrollRunnable(swipeViewHolder));
    }

    public TabAdapter(Context context, HistoryItemListener itemClickListener, HistoryController historyController) {
        items = new ArrayList<HistoryItem>(15);
        this.itemClickListener = itemClickListener;
        inflater = LayoutInflater.from(context);
        this.historyController = historyController;
        // Ids are item timestamps (see getItemId), which lets rows be tracked across full reloads.
        setHasStableIds(true);
    }

    @Override
    public void onItemsLoaded(List<HistoryItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onItemDeleted(long id) {
        // Only the first item whose timestamp equals id is removed; an unknown id changes nothing.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).timestamp == id) {
                items.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        HistoryItem item = items.get(position);
        return item.timestamp;
    }

    @Override
    public void onSwipeDismiss(int position) {
        // Drops stale positions, such as -1 from an unbound holder or a row already removed.
        if (position >= 0 && position < items.size()) {
            final long id = getItemId(position);
            historyController.deleteItem(this, id);
        }
    }
}
