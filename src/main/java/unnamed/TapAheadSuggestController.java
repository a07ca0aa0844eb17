/*
 * Shows tap-ahead suggestions in a list view and replaces the list's adapter with a
 * CompositeAdapter built from each delivered session's results. A delivery with no items, or whose
 * query is not a prefix of the controller's current query, empties the list instead. Taps go to
 * the adapter, and a LoadingStartedEvent is posted only when the adapter reports the tap as
 * handled. Scrolling hides the keyboard.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.yandex.android.websearch.event.LoadingStartedEvent;

import de.greenrobot.event.EventBus;

import ru.yandex.searchplugin.suggest.AbstractSuggestController;
import ru.yandex.searchplugin.suggest.tapahead.ui.SuggestListView;

public final class TapAheadSuggestController extends AbstractSuggestController implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private final EventBus eventBus;
    private final SuggestListView listView;
    private CompositeAdapter suggestAdapter;

    @Override
    public final void onResult(String requestQuery, Object suggestSession) {
        final SuggestSession session = (SuggestSession) suggestSession;
        if (this.suggestAdapter != null) {
            // The old adapter stops listening to its parts before it is replaced.
            this.suggestAdapter.unregisterObservers();
        }
        // With 'wea' typed, results for 'we' are shown, but results for 'wet' clear the list; a
        // null current query always clears it.
        if (session.results.isEmpty() || query == null || !query.startsWith(requestQuery)) {
            listView.setAdapter(null);
        } else {
            suggestAdapter = new CompositeAdapter(listView.getContext(), session.results, session.query);
            listView.setAdapter(suggestAdapter);
        }
    }

    @Override
    protected final void resetSuggestions() {

    }

    public TapAheadSuggestController(SuggestListView listView, SuggestLoader<SuggestSession> loader,
                                     InstantSearchHost permissions, SearchPageView viewPort, EventBus eventBus) {
        super(listView.getContext(), permissions, viewPort, loader);
        this.eventBus = eventBus;
        this.listView = listView;
        this.listView.setOnItemClickListener(this);
        this.listView.setOnScrollListener(this);
    }

    @Override
    protected final long getDelayMillis() {
        return 200;
    }

    @Override
    public final String getFabIdentifier() {
        return "tah_suggest";
    }

    @Override
    public final boolean isVisible() {
        return false;
    }

    @Override
    public final void hide() {
        super.hide();
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void show() {
        super.show();
        listView.setVisibility(View.GONE);
        listView.setAdapter(null);
        // Dropping the adapter reference makes item taps do nothing until a new result arrives.
        suggestAdapter = null;
    }

    @Override
    public final void onFailed() {
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // selectItem reports whether the position was acted on, and only then is loading announced
        // on the event bus.
        if (suggestAdapter != null && suggestAdapter.selectItem(position)) {
            this.eventBus.post(new LoadingStartedEvent("Tap ahead suggest click"));
        }
    }

    @Override
    public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // Starting a touch scroll or fling hides the keyboard; returning to idle does nothing.
        if (scrollState != SCROLL_STATE_IDLE) {
            pager.hideKeyboard();
        }
    }

    @Override
    public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                               final int totalItemCount) {
    }
}
