/*
 * Backs a list view with the pages list, showing each page's title in an android
 * simple_list_item_1 row that is reused when possible. The list is filled from outside, so
 * notifyDataSetChanged must be called after changing it for the view to show the change.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yandex.android.websearch.net.MetaInfo$Page;

import java.util.ArrayList;
import java.util.List;

/**
 * The extra (inactive) result pages, one title a row.
 */
final class PageListAdapter extends BaseAdapter {
    final List<MetaInfo$Page> pages = new ArrayList<>();

    @Override
    public final int getCount() {
        return pages.size();
    }

    @Override
    public final MetaInfo$Page getItem(int position) {
        return pages.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position serves as the id, so ids do not stay with a page when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is a TextView, which is why the cast below holds for
            // both new and reused rows.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(pages.get(position).title);
        return convertView;
    }
}
