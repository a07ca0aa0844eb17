package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.yandex.android.websearch.QuerySource;

import ru.yandex.searchplugin.SearchActivity;

/**
 * Shows the stored search history in a vertical list and routes taps on an entry into a new search
 * with the history query source.
 */
final class SearchHistoryPresenter extends BasePresenter implements HistoryView, HistoryStateListener, HistoryItemListener {
    private final RecyclerView recyclerView;
    private final HistoryController controller;
    private final SearchHost host;
    private final HistoryAdapter adapter;

    SearchHistoryPresenter(RecyclerView view, HistoryController controller, InstantSearchHost pager, SearchPageView page, SearchHost host) {
        super(pager, page);
        this.recyclerView = view;
        this.controller = controller;
        this.host = host;

        LinearLayoutManager managerX = new LinearLayoutManager(recyclerView.getContext());
        managerX.a(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(managerX);
        // Any scroll state other than 0 counts as the user moving the list, and the pager is told
        // on every such change.
        recyclerView.a(new abr() {
            @Override
            public final void a(RecyclerView recyclerView, int scrollState) {
                super.a(recyclerView, scrollState);
                if (scrollState != 0) {
                    SearchHistoryPresenter.this.pager.onListScrolled();
                }

            }
        });

        adapter = new HistoryAdapter(recyclerView.getContext(), this, controller);
        HistoryItemAnimator animator = new HistoryItemAnimator();
        // The animator is configured before it is attached, so every animation on this list runs
        // through it.
        animator.f();
        recyclerView.setItemAnimator(animator);
    }

    @Override
    public final void hide() {
        // The adapter is attached before loading starts so the load result has a live list to
        // fill.
        recyclerView.setAdapter(adapter);
        controller.loadItems(adapter);
        // The presenter listens for state changes only while the list is on screen; show() removes
        // the listener again.
        controller.addStateListener(this);
        recyclerView.setVisibility(View.VISIBLE);
        pager.setActive(true);
        // A search with no query runs only when this page is already the current one.
        if (page.isCurrent()) {
            pager.searchWith(null, false, true);
        }
    }

    @Override
    public final void show() {
        controller.removeStateListener(this);
        // Detaching the adapter stops the hidden list from holding or rebinding items.
        recyclerView.setAdapter(null);
        recyclerView.setVisibility(View.GONE);
        host.onHistoryHidden();
    }

    @Override
    public final void onTextChanged(String text) {
        // An empty or null text leaves the pager state as it is.
        if (!TextUtils.isEmpty(text)) {
            SuggestViewState state = SearchComponents.getSearchDependencies(recyclerView.getContext()).getSuggestViewState();
            pager.restoreState(state);
        }

    }

    @Override
    public final void setActive(boolean active) {
        // Deactivation switches the pager back to this page only when another page is showing.
        if (!active && !page.isCurrent()) {
            pager.setPage(page);
        }
    }

    @Override
    public final void setHistoryMode(boolean historyMode) {
        page.setHistoryMode(historyMode);
    }

    @Override
    public final boolean handleBack() {
        boolean handled;
        // Back is consumed only to return to this page; on this page it passes on to the caller.
        if (this.page.isCurrent()) {
            handled = false;
        } else {
            this.pager.setPage(this.page);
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
        // State 0 empties the list at once, state 1 reloads it from the controller, and any other
        // state is ignored.
        switch (i) {
            case 0:
                adapter.items.clear();
                adapter.e();
                break;
            case 1:
                this.controller.loadItems(this.adapter);
        }

    }

    @Override
    public final void onHistoryItemSelected(HistoryItem item) {
        Analytics.getInstance().reportHistoryQuery(item.query);
        searchWith(SearchActivity.createQueryArgs(item.query, QuerySource.History), StartSource.OTHER, null);
    }

    @Override
    public final boolean isSticky() {
        return false;
    }
}
