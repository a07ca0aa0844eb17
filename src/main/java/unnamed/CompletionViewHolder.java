/*
 * Fills a tap-ahead suggestion row, which has a title line and a description line. The title line
 * shows the tap-ahead text, and tapping it puts the extended query into the omnibox and the
 * suggest view state. The description line shows the completion text. A holder is cached on its
 * row view under R.id.tag_holder, so a recycled row skips the view lookups.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class CompletionViewHolder {
    private TextView titleView;
    private TextView descriptionView;

    protected CompletionViewHolder(View view) {
        this.titleView = (TextView) view.findViewById(R.id.title_view);
        this.descriptionView = (TextView) view.findViewById(R.id.description_view);
    }

    public static CompletionViewHolder from(View convertView) {
        // Reuses the holder stored on a recycled view, and creates and tags one only the first
        // time the view is seen.
        CompletionViewHolder holder = (CompletionViewHolder) convertView.getTag(R.id.tag_holder);
        if (holder == null) {
            holder = new CompletionViewHolder(convertView);
            convertView.setTag(R.id.tag_holder, holder);
        }
        return holder;
    }

    public final void bind(final TapAheadQueryCompletion completion) {
        // Clears any listener left from an earlier binding, so a row without tap-ahead text is not
        // left clickable for an old completion.
        this.titleView.setOnClickListener(null);
        if (completion.hasTapAheadText()) {
            this.titleView.setText(
                    this.titleView.getContext().getString(R.string.tapahead_item_fix_view, completion.tapAheadText));
            this.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final SearchActivityComponent component = SearchComponents.getSearchDelegate(v.getContext());
                    final InstantSearchHost permissions = component.getPermissions();
                    SuggestViewState viewState = SearchComponents.getSearchDependencies(v.getContext()).getView();
                    // Both the omnibox and the suggest view state get the extended query, while
                    // the stat logger receives the completion's original query.
                    permissions.setOmniboxText(completion.newTapAheadQuery, true, true);
                    viewState.onTextChanged(completion.newTapAheadQuery);
                    String query = completion.query;
                    LoggerRegistry.getStatLogger().setSearchQuery(query);
                }
            });
            this.titleView.setVisibility(View.VISIBLE);
        } else {
            this.titleView.setVisibility(View.GONE);
        }

        this.descriptionView.setText(completion.text);
    }
}
