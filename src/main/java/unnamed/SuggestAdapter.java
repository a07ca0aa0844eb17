/*
 * Holds the current suggestions, fact and query for the instant-suggest view and notifies the view
 * whenever they change. setData replaces all three together, and clear empties them.
 */
package unnamed;

import ru.yandex.searchplugin.suggest.instant.model.InstantFact;
import ru.yandex.searchplugin.suggest.instant.model.InstantSuggest;

final class SuggestAdapter extends SuggestAdapterBase {

    /**
     * Package-visible so the controller can scan it in onTextChanged; null means no data and a
     * count of 0.
     */
    InstantSuggest[] suggestions;
    private InstantFact fact;
    private String query = null;

    @Override
    public int getCount() {
        return suggestions == null ? 0 : suggestions.length;
    }

    @Override
    public InstantSuggest getItem(int position) {
        if (suggestions == null || position < 0 || position >= suggestions.length) {
            throw new IndexOutOfBoundsException();
        }

        return suggestions[position];
    }

    @Override
    public InstantFact getFact() {
        return fact;
    }

    final void setData(String query, InstantSuggest[] suggestions, InstantFact fact) {
        this.query = query;
        this.suggestions = suggestions;
        this.fact = fact;
        notifyDataChanged();
    }

    final void clear() {
        // A null query means there is nothing to clear, so no change is notified, and data set
        // with a null query stays in place.
        if (query != null) {
            query = null;
            suggestions = null;
            fact = null;
            notifyDataChanged();
        }
    }
}
