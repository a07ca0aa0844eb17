/*
 * Looks up the title and subtitle TextViews once at construction, so later binds of the row skip
 * findViewById.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Holder for link rows: a title and a subtitle.
 */
final class LinkViewHolder {
    TextView titleView;
    TextView subtitleView;

    LinkViewHolder(View view) {
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.subtitleView = (TextView) view.findViewById(R.id.subtitle);
    }
}
