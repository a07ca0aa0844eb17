/*
 * Hosts the bookmark grid: a two-column RecyclerView with the adapter and a drag helper. It
 * registers as the store's listener and turns each store callback into the matching adapter
 * notification. The edit button and Back toggle the editing field, which the adapter and view
 * holders read. The store is saved on pause, and the listener is cleared when the view is
 * destroyed, so later callbacks reach the no-op listener instead of this adapter.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public final class BookmarksFragment extends Fragment implements BookmarkListener, BackPressHandler {
    private BookmarksAdapter adapter;
    private RecyclerView recyclerView;
    BookmarkStore bookmarks;
    private Button editButton;
    boolean editing = false;
    ItemTouchHelper touchHelper;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bookmarks, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, getActivity()));
        adapter = new BookmarksAdapter(this);
        recyclerView.setAdapter(adapter);

        touchHelper = new ItemTouchHelper(new DragTouchCallback(this, adapter));
        touchHelper.attachToRecyclerView(recyclerView);

        editButton = (Button) rootView.findViewById(R.id.edit_button);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (!editing) {
                    Prefs.sendEvent(getContext(), "event.bookmarks.edit", false);
                    enterEditMode(true);
                } else {
                    Prefs.sendEvent(getContext(), "event.bookmarks.done", false);
                    exitEditMode();
                }
            }
        });

        // The listener is attached after the adapter is set. Bookmarks already loaded when the
        // store was built appear through getItemCount rather than through a callback.
        bookmarks = BookmarkStore.getInstance(getActivity());
        bookmarks.setListener(this);

        return rootView;
    }

    public final void exitEditMode() {
        editing = false;
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        editButton.setText(R.string.bookmarks_edit);
    }

    /**
     * Passing false leaves visible tiles as they are; the long-press path uses this while starting
     * a drag.
     */
    public final void enterEditMode(boolean createHint) {
        editing = true;
        if (createHint) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
        editButton.setText(R.string.bookmarks_done);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Persists the current order, including swaps from moveBookmark, which are not saved when
        // they are made.
        bookmarks.saveBookmarks();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        bookmarks.setListener(null);
    }

    @Override
    public final boolean onBackPressed() {
        boolean result = false;
        if (editing) {
            Prefs.sendEvent(getContext(), "bookmarks_done", false);
            exitEditMode();
            result = true;
        }
        return result;
    }

    @Override
    public final void onBookmarkChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public final void onBookmarkAdded() {
        adapter.notifyItemInserted(0);
        // New bookmarks go in at index 0, so scrolling there brings the addition into view.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public final void onBookmarksLoaded() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onBookmarkRemoved(int position) {
        adapter.notifyItemRemoved(position);
    }
}
