/*
 * Binds bookmarks from the fragment's BookmarkStore into tiles, reading the store's list on every
 * call so that positions match the listener callbacks. A tile shows the big image if there is one,
 * otherwise the favicon, otherwise just the title on a transparent background. Whenever an image
 * is shown, the background color is applied and the title color is chosen for contrast. Edit
 * controls follow the fragment's editing flag.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.yandex.searchplugin.expmodels.ExpBookmark;

final class BookmarksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final BookmarksFragment fragment;

    BookmarksAdapter(BookmarksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bookmark, parent, false);
        return new BookmarkViewHolder(this, itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookmarkViewHolder viewHolder = (BookmarkViewHolder) holder;

        final ExpBookmark b = fragment.bookmarks.getBookmark(position);

        viewHolder.title.setText(b.getTitle());

        Bitmap bigImage = b.getBigImage();
        if (bigImage != null) {
            viewHolder.favicon.setVisibility(View.GONE);
            viewHolder.bigImage.setVisibility(View.VISIBLE);
            viewHolder.bigImage.setImageBitmap(bigImage);
            applyBackgroundColor(viewHolder, b);
        } else {
            Bitmap favicon = b.getFavicon();
            if (favicon != null) {
                viewHolder.favicon.setVisibility(View.VISIBLE);
                viewHolder.favicon.setImageBitmap(favicon);
                viewHolder.bigImage.setVisibility(View.GONE);
                applyBackgroundColor(viewHolder, b);
            } else {
                viewHolder.favicon.setVisibility(View.GONE);
                viewHolder.bigImage.setVisibility(View.GONE);
                // Background and text color are reset here because a recycled holder may still
                // carry another tile's colors.
                viewHolder.container.setBackgroundColor(Color.TRANSPARENT);
                viewHolder.title.setTextColor(Color.BLACK);
            }
        }

        // Both branches set visibility, since a recycled holder may still show controls from an
        // earlier bind.
        if (fragment.editing) {
            viewHolder.showEditControls();
        } else {
            viewHolder.editOverlay.setVisibility(View.GONE);
            viewHolder.deleteButton.setVisibility(View.GONE);
        }
    }

    private static void applyBackgroundColor(BookmarkViewHolder viewHolder, ExpBookmark b) {
        Integer color = b.getBackgroundColor();
        // A bookmark whose color estimate has not finished, or never ran, gets the gray
        // 0xFFAAAAAA.
        if (color == null) {
            color = 0xFFAAAAAA;
        }
        viewHolder.container.setBackgroundColor(color);

        //Adjust text color to be visible on background
        if (ColorContrast.isDark(color)) {
            viewHolder.title.setTextColor(Color.WHITE);
        } else {
            viewHolder.title.setTextColor(Color.BLACK);
        }
    }

    @Override
    public final int getItemCount() {
        return fragment.bookmarks.bookmarks.size();
    }
}
