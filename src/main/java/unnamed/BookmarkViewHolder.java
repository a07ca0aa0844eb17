/*
 * Holds the views of one bookmark tile and wires its gestures to the fragment, reached through the
 * adapter. Tapping opens the URL, and the delete button removes the bookmark from the store. A
 * long press, or any touch-down while in edit mode, starts a drag through the fragment's
 * ItemTouchHelper.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

final class BookmarkViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    ImageView favicon;
    ImageView bigImage;
    ImageView deleteButton;
    View editOverlay;
    ViewGroup container;
    final BookmarksAdapter adapter;

    public BookmarkViewHolder(BookmarksAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        title = (TextView) itemView.findViewById(R.id.bookmark_item_title);
        favicon = (ImageView) itemView.findViewById(R.id.bookmark_item_favicon);
        deleteButton = (ImageView) itemView.findViewById(R.id.bookmark_item_delete_button);
        bigImage = (ImageView) itemView.findViewById(R.id.bookmark_item_big_image);
        editOverlay = itemView.findViewById(R.id.bookmark_item_overlay);
        container = (ViewGroup) itemView.findViewById(R.id.bookmark_item_container);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // getPosition can be -1 once the holder is unbound; removeBookmark ignores such
                // positions.
                int position = getPosition();
                adapter.fragment.bookmarks.removeBookmark(position);
            }
        });
        container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                // Enters edit mode without refreshing the items, so only tiles bound later show
                // the edit controls, and drags this tile at once. Returning true stops the press
                // from also counting as a click.
                if (!adapter.fragment.editing) {
                    adapter.fragment.enterEditMode(false);
                    adapter.fragment.touchHelper.startDrag(BookmarkViewHolder.this);
                }
                return true;
            }
        });
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Prefs.sendEvent(adapter.fragment.getContext(), "event.bookmarks.goto", false);
                // Requires the parent fragment to be a TabsHost; any other parent throws
                // ClassCastException.
                TabsHost tabsHost = (TabsHost) adapter.fragment.getParentFragment();
                tabsHost.openUrl(adapter.fragment.bookmarks.getBookmark(getPosition()).getUrl());
            }
        });
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                boolean consumed = false;
                // Consuming ACTION_DOWN while editing starts the drag and keeps the container's
                // own click and long-click handling from seeing the gesture, so taps do not open
                // URLs in edit mode.
                if (adapter.fragment.editing && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    adapter.fragment.touchHelper.startDrag(BookmarkViewHolder.this);
                    consumed = true;
                }
                return consumed;
            }
        });
    }

    /**
     * Only shows the controls; the adapter hides them in onBindViewHolder.
     */
    public final void showEditControls() {
        editOverlay.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
    }
}
