/*
 * Adapts ItemTouchHelper to the bookmark grid. onMove reorders the fragment's bookmark list and
 * the adapter together, onSwiped removes the item from both, and onSelectedChanged and clearView
 * hide and restore a row's edit controls around each gesture.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

final class DragTouchCallback extends ItemTouchHelper.Callback {
    final BookmarksFragment owner;
    private final BookmarksAdapter adapter;

    DragTouchCallback(final BookmarksFragment owner, final BookmarksAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    /**
     * With long-press dragging off, a drag begins only when something calls startDrag on the
     * ItemTouchHelper.
     */
    @Override
    public final boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public final int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        // drag in all four directions, no swipe directions
        return 983055;
    }

    @Override
    public final boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder holder1, final RecyclerView.ViewHolder holder2) {
        final int viewType = holder1.getAdapterPosition();
        final int viewType2 = holder2.getAdapterPosition();
        final BookmarksAdapter adapter = this.adapter;
        final int n = viewType;
        final int n2 = viewType2;
        int n3;

        // Moves the item one adjacent step per moveBookmark call: 1 to 3 calls (1,2) then (2,3),
        // while 3 to 1 calls (3,2) then (2,1). Equal positions make no calls, and the adapter is
        // told once about the whole move.
        if (n < n2) {
            n3 = n;
            while (n3 < n2) {
                adapter.fragment.bookmarks.moveBookmark(n3, n3 + 1);
                ++n3;
            }
        } else {
            n3 = n;
            while (n3 > n2) {
                adapter.fragment.bookmarks.moveBookmark(n3, n3 - 1);
                --n3;
            }
        }
        adapter.notifyItemMoved(n, n2);
        return true;
    }

    @Override
    public final void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
        final int viewType = viewHolder.getAdapterPosition();
        final BookmarksAdapter adapter = this.adapter;
        final int n = viewType;
        // The item is removed from the list before the adapter is notified, so the adapter's count
        // already matches when the removal animates.
        adapter.fragment.bookmarks.bookmarks.remove(n);
        adapter.notifyItemRemoved(n);
    }

    @Override
    public final void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, final int n) {
        // Any state but idle means a drag or swipe has started. Every other row is rebound, and the
        // selected row's edit overlay and delete button are set to GONE while it moves.
        if (n != ItemTouchHelper.ACTION_STATE_IDLE) {
            final int viewType = viewHolder.getAdapterPosition();
            for (int index = 0, length = this.adapter.getItemCount(); index < length; ++index) {
                if (index != viewType) {
                    this.adapter.notifyItemChanged(index);
                }
            }
            if (viewHolder instanceof BookmarkViewHolder) {
                final BookmarkViewHolder viewHolder2 = (BookmarkViewHolder) viewHolder;
                viewHolder2.editOverlay.setVisibility(View.GONE);
                viewHolder2.deleteButton.setVisibility(View.GONE);
            }
        }
        super.onSelectedChanged(viewHolder, n);
    }

    @Override
    public final void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Once the gesture ends, the row that hid its overlay and delete button in
        // onSelectedChanged gets its edit controls back.
        if (viewHolder instanceof BookmarkViewHolder) {
            ((BookmarkViewHolder) viewHolder).showEditControls();
        }
    }
}
