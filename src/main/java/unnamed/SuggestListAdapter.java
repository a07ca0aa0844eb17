/*
 * Shows the items of one SuggestResponse as a list with four row kinds, chosen by each item's
 * class: tap-ahead completions (0), links (1), facts (2) and plain queries (3). getView inflates
 * one layout per kind and binds it through a holder cached on the row. setPosition handles a
 * selection by logging it and then either running a search for the item's query or opening the
 * link. setItemCount can cap the visible rows at three.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yandex.android.websearch.QuerySource;

import ru.yandex.searchplugin.SearchActivity;

public final class SuggestListAdapter extends BaseItemAdapter {

    private SuggestResponse source;
    /**
     * Rows the list exposes: the response's full item count at first, possibly capped later by
     * setItemCount.
     */
    private int count;

    @Override
    public final Object getItem(final int position) {
        return getItemAt(position);
    }

    public SuggestListAdapter(final Context context, SuggestResponse source) {
        super(context);
        this.source = source;
        this.count = this.source.getItemCount();
    }

    @Override
    public final void setPosition(final int position) {
        int itemViewType = getItemViewType(position);
        int logViewType = getItemViewType(position);
        String query = this.query;
        StatLogger logger = LoggerRegistry.getStatLogger();
        // Tap-ahead and fact rows log their tap-ahead text (empty when absent), the extended query
        // and the item's query; links and plain queries log only the adapter's query.
        switch (logViewType) {
            case 0:
            case 2: {
                TapAheadQueryCompletion completion = (TapAheadQueryCompletion) getItemAt(position);
                logger.logTapAheadSuggestClick(query, completion.hasTapAheadText() ? completion.tapAheadText : "",
                        completion.newTapAheadQuery, completion.query);
                break;
            }
            case 1:
                logger.logLinkSuggestClick(query);
                break;
            case 3:
                logger.logQuerySuggestClick(query);
                break;
            default:
                break;
        }
        // Each kind except links runs a search for the item's query with the Suggest source and
        // makes the page view the active controller; links open in the browser.
        switch (itemViewType) {
            case 0:
            case 2:
            case 3:
                SearchActivityComponent component = SearchComponents.getSearchDelegate(context);
                InstantSearchHost permissions = component.getPermissions();
                SearchPageView viewPort = component.getViewPort();
                viewPort.searchWith(SearchActivity.createQueryArgs(getItemAt(position).query, QuerySource.Suggest),
                        StartSource.OTHER, null);
                permissions.setActiveController(viewPort);
                break;
            case 1:
                BrowserIntents.openUrlOrMorda(context, ((LinkQueryCompletion) getItemAt(position)).link, true);
                break;
        }
    }

    @Override
    public final boolean onItemClick(final int position) {
        return !(getItemViewType(position) == 1);
    }

    @Override
    public final void setItemCount(final int count) {
        super.setItemCount(count);
        final int actualCount = source.getItemCount();
        // With count above 1 at most three rows show: count 2 with 7 items gives 3, while count 1
        // gives all 7. The list is notified only when the number actually changes.
        int newCount = count > 1 ? Math.min(actualCount, 3) : actualCount;

        if (newCount != this.count) {
            this.count = newCount;
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final int getViewTypeCount() {
        // Must cover the four values getItemViewType returns, because the list keeps recycled
        // views separately per type.
        return 4;
    }

    @Override
    public final int getItemViewType(final int position) {
        // The checks must stay in this order: FactCompletion extends TapAheadQueryCompletion, so
        // testing the parent first would give fact rows type 0.
        final QueryCompletion item = source.getItem(position);
        if (item instanceof FactCompletion) {
            return 2;
        } else if (item instanceof TapAheadQueryCompletion) {
            return 0;
        } else if (item instanceof LinkQueryCompletion) {
            return 1;
        } else if (item != null) {
            return 3;
        } else {
            // A null item in the response throws here instead of producing an empty row.
            throw new RuntimeException("Item is null in position = " + position + ".");
        }
    }

    private QueryCompletion getItemAt(final int position) {
        return source.getItem(position);
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        // Only a new row is inflated; the list hands back recycled views of the same view type, so
        // a convertView already has this type's layout.
        if (convertView == null) {
            final LayoutInflater inflater = this.inflater;
            final int itemViewType = this.getItemViewType(position);
            int layoutId;
            switch (itemViewType) {
                case 0:
                    layoutId = R.layout.suggest_item_tap_ahead;
                    break;
                case 1:
                    layoutId = R.layout.suggest_item_url;
                    break;
                case 2:
                    layoutId = R.layout.suggest_item_fact;
                    break;
                case 3:
                    layoutId = R.layout.suggest_item_header;
                    break;
                default:
                    throw new RuntimeException("Unknown view type " + itemViewType + " in position " + position + ".");
            }
            convertView = inflater.inflate(layoutId, parent, false);
        }
        final QueryCompletion item = source.getItem(position);
        final int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0:
                final TapAheadQueryCompletion completion = (TapAheadQueryCompletion) item;
                // from() creates and tags the holder the first time this row is bound.
                final CompletionViewHolder viewHolder = CompletionViewHolder.from(convertView);
                viewHolder.bind(completion);
                break;
            case 1:
                final LinkQueryCompletion queryCompletion = (LinkQueryCompletion) item;
                // Holders are cached on the row under R.id.tag_holder, so the view lookups run
                // once for each inflated row.
                LinkViewHolder holder = (LinkViewHolder) convertView.getTag(R.id.tag_holder);
                if (holder == null) {
                    holder = new LinkViewHolder(convertView);
                    convertView.setTag(R.id.tag_holder, holder);
                }
                holder.titleView.setText(queryCompletion.visibleLink);
                holder.subtitleView.setText(queryCompletion.description);
                break;
            case 2:
                final FactCompletion factCompletion = (FactCompletion) item;
                FactViewHolder factHolder = (FactViewHolder) convertView.getTag(R.id.tag_holder);
                if (factHolder == null) {
                    factHolder = new FactViewHolder(convertView);
                    convertView.setTag(R.id.tag_holder, factHolder);
                }
                factHolder.bind(factCompletion);
                break;
            case 3:
                HeaderViewHolder header = (HeaderViewHolder) convertView.getTag(R.id.tag_holder);
                if (header == null) {
                    header = new HeaderViewHolder(convertView);
                    convertView.setTag(R.id.tag_holder, header);
                }
                // Plain query rows display the query string itself.
                header.textView.setText(item.query);
                break;
            default:
                throw new RuntimeException("Unknown view type " + itemViewType + " in position " + position + ".");
        }
        return convertView;
    }
}
