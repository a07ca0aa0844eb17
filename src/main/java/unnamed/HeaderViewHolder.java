/*
 * Holds the one text view of a plain query row, which displays the query.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

final class HeaderViewHolder {
    TextView textView;

    HeaderViewHolder(final View view) {
        this.textView = (TextView) view.findViewById(R.id.description_view);
    }
}
