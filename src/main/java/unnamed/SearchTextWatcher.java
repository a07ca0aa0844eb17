/*
 * Refilters the suggestion adapter on every text change in the search field; the before and after
 * callbacks do nothing. Each pass gets a fresh completion listener that redraws the list and
 * returns it to the top.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;

final class SearchTextWatcher implements TextWatcher {
    final AppPickerFragment fragment;
    final AppSuggestionAdapter adapter;
    final ListView listView;
    SearchTextWatcher(final AppPickerFragment fragment,
            final AppSuggestionAdapter adapter, final ListView container) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.listView = container;
    }
    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start,
            final int count, final int after) {
    }
    @Override
    public void onTextChanged(final CharSequence charSequence, final int start,
            final int before, final int count) {
        // The whole current text is filtered, not just the changed range.
        adapter.getFilter().filter(charSequence, new SearchFilterCompleteListener(this));
    }
    @Override
    public void afterTextChanged(final Editable s) {
    }
}
