/*
 * History page of the search screen: it shows saved queries in a RecyclerView, reloads or clears
 * them when the controller reports state changes, and starts a search when an entry is selected.
 * hide attaches the adapter, requests the items, registers for state changes and shows the list;
 * show undoes those steps and tells the host the history is hidden.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.yandex.android.websearch.QuerySource;

import java.util.Collections;

import ru.yandex.searchplugin.SearchActivity;

final class SearchHistoryPresenter extends BaseSearchPage implements HistoryView, HistoryStateListener, HistoryItemListener {
    private final RecyclerView recyclerView;
    private final HistoryController controller;
    private final SearchHost host;
    private final TabAdapter adapter;

    SearchHistoryPresenter(RecyclerView view, HistoryController controller, InstantSearchHost pager, SearchPageView page, SearchHost host) {
        super(pager, page);
        this.recyclerView = view;
        this.controller = controller;
        this.host = host;

        LinearLayoutManager managerX = new LinearLayoutManager(recyclerView.getContext());
        managerX.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(managerX);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                super.onScrollStateChanged(recyclerView, scrollState);
                // Any drag or fling hides the keyboard; only the idle state leaves it.
                if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    SearchHistoryPresenter.this.pager.hideKeyboard();
                }

            }
        });

        // Created once but attached in hide and detached in show, so the same adapter object
        // serves every showing.
        adapter = new TabAdapter(recyclerView.getContext(), this, controller);
        HistoryItemAnimator animator = new HistoryItemAnimator();
        animator.endAnimations();
        recyclerView.setItemAnimator(animator);
    }

    @Override
    public final void hide() {
        // The adapter is attached before the load request, and the state listener is registered so
        // later saves and clears update this list.
        recyclerView.setAdapter(adapter);
        controller.loadItems(adapter);
        controller.addStateListener(this);
        recyclerView.setVisibility(View.VISIBLE);
        pager.setOmniboxFocused(true);
        // With no results page behind the history, the query field is emptied.
        if (page.hasNoPage()) {
            pager.setOmniboxText(null, false, true);
        }
    }

    @Override
    public final void show() {
        // Unregisters before detaching the adapter, so no state change arrives for a list that is
        // no longer shown.
        controller.removeStateListener(this);
        recyclerView.setAdapter(null);
        recyclerView.setVisibility(View.GONE);
        host.onHistoryHidden();
    }

    @Override
    public final void onTextChanged(String text) {
        // Any non-empty text switches the pager to the suggest view; empty text keeps the history.
        if (!TextUtils.isEmpty(text)) {
            SuggestViewState state = SearchComponents.getSearchDependencies(recyclerView.getContext()).getView();
            pager.setActiveController(state);
        }

    }

    @Override
    public final void setActive(boolean active) {
        // Deactivation switches the pager back to the results page, when there is one.
        if (!active && !page.hasNoPage()) {
            pager.setActiveController(page);
        }
    }

    @Override
    public final void setHistoryMode(boolean historyMode) {
        page.setHistoryMode(historyMode);
    }

    @Override
    public final boolean handleBack() {
        boolean handled;
        // Back is consumed only to return to the results page; without one it passes on to the caller.
        if (this.page.hasNoPage()) {
            handled = false;
        } else {
            this.pager.setActiveController(this.page);
            handled = true;
        }

        return handled;
    }

    @Override
    public final String getFabIdentifier() {
        return "search_history";
    }

    @Override
    public final void onStateChanged(int i) {
        // 0, sent after a clear, empties the list directly; 1, sent after a save, reloads from
        // storage; 2, sent after a deletion, is not handled here.
        switch (i) {
            case 0:
                adapter.items.clear();
                adapter.notifyDataSetChanged();
                break;
            case 1:
                this.controller.loadItems(this.adapter);
        }

    }

    @Override
    public final void onHistoryItemSelected(HistoryItem item) {
        // Logs the query under the history_query event, then starts a search marked as coming from
        // history.
        Analytics.logEventWithParams("history_query", Collections.<String, Object>singletonMap("query", item.query));
        searchWith(SearchActivity.createQueryArgs(item.query, QuerySource.History), StartSource.OTHER, null);
    }

    @Override
    public final boolean isSticky() {
        return false;
    }
}
