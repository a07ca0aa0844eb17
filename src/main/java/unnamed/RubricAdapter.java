/*
 * Supplies the horizontal rubric list of the place card. Each position shows one RubricItem from
 * the bound PoiCardItem, with an icon loaded through the shared ImageLoader and a title.
 * PoiCardHolder.bind assigns data directly and then calls notifyDataSetChanged; while data is null
 * the list is empty.
 */
package unnamed;

import android.graphics.Color;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class RubricAdapter extends RecyclerView.Adapter {

    private final ImageLoader imageLoader;
    PoiCardItem data;

    public RubricAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poi_item, parent, false);
        return new RubricViewHolder(view,
                (AppCompatImageButton) view.findViewById(R.id.icon),
                (TextView) view.findViewById(R.id.title));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RubricViewHolder item = (RubricViewHolder) holder;
        RubricItem data = this.data.rubrics.get(position);
        ImageLoader imageLoader = this.imageLoader;
        String text = data.text;
        // Titles of more than one word may wrap to two lines; a single word stays on one line.
        if (TextHelper.countWords(text) > 1) {
            item.titleView.setSingleLine(false);
            item.titleView.setMaxLines(2);
        } else {
            item.titleView.setSingleLine(true);
        }
        // The colour follows the location permission so it matches the holder's dark or light
        // style.
        item.titleView.setTextColor(LocationPermissions.hasLocationPermissions(item.titleView.getContext()) ? Color.BLACK : Color.WHITE);
        item.titleView.setText(text);
        // The icon is cleared before any new load, so a reused holder does not keep the previous
        // rubric's icon, and an item without an image URL shows none.
        imageLoader.cancelRequest(item.icon);
        item.icon.setImageDrawable(null);
        if (data.imageUrl != null) {
            ImageGroupQueries.tagImageGroupSmall(imageLoader.createRequest(data.imageUrl))
                    .placeholder()
                    .into(item.icon);
        }
        ViewUtils.setClickListener(item.icon, data.actionable, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.sendMapEvent(v.getContext());
                // Logs the position captured when this item was bound.
                PoiCardHolder.tracker.logViewEvent(v, position, "scrollable_content_item");
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.rubrics.size();
    }
}
