/*
 * Shows an array of HTML strings as a list, each row with a numbered header and the rendered
 * markup.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public final class HtmlListAdapter extends ArrayAdapter<String> {

    private final LayoutInflater inflater;

    public HtmlListAdapter(Context context, String[] data) {
        super(context, R.layout.plugin_widget_debug_item, data);

        inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View result;
        // Reuses a recycled row when the list offers one and inflates a new row only otherwise.
        if (convertView == null) {
            result = inflater.inflate(R.layout.plugin_widget_debug_item, parent, false);
        } else {
            result = convertView;
        }

        TextView numberTextView = (TextView) result.findViewById(R.id.number_text_view);
        TextView htmlTextView = (TextView) result.findViewById(R.id.html_text_view);

        // Headers count from 1, so position 0 shows as item 1.
        numberTextView.setText(getContext().getString(R.string.plugin_widget_header, position + 1));
        // Each item is parsed as HTML, so its tags style the text instead of appearing literally.
        htmlTextView.setText(Html.fromHtml(getItem(position)));

        return result;
    }
}
