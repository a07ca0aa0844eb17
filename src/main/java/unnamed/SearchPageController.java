/*
 * Drives the search result pages held as fragments in the content_frame container. performSearch
 * builds a new SearchPageFragment for a query and either replaces the current page or stacks the
 * new one on the back stack, while search, restore and refresh keep an instant page in step with
 * the omnibox. The back stack listener is removed around each transaction made here, so those
 * transactions do not trigger refresh. handleBack, setHistoryMode and onStateChanged share
 * historyCount and the back stack, and setQueryInfo records history and tracking for visible
 * results.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.yandex.android.websearch.QueryArgs;
import com.yandex.android.websearch.QuerySource;
import com.yandex.android.websearch.event.LoadingFinishedEvent;
import com.yandex.android.websearch.event.SearchContentViewEvent;
import com.yandex.android.websearch.net.MetaInfo$QueryInfo;

import de.greenrobot.event.EventBus;

import java.util.UUID;

import ru.yandex.se.log.ScopeType;

final class SearchPageController implements HistoryStateListener, Refreshable, FragmentManager.OnBackStackChangedListener, SearchPageView {
    private final AppPreferences queryState;
    private final FragmentManager fragmentManager;
    private final HistoryController eventHub;
    private final NotificationSettings settings;
    private final SessionStorage requestTracker;
    private final InstantSearchHost pageRouter;
    private final Context context;
    private final View view;
    /**
     * Top padding plus results shift plus the current panel style id; setOffset translates the
     * view by the difference from this value.
     */
    private float offsetY;
    private final EventBus eventBus;
    /**
     * While true, performSearch only sends the query event and builds no page.
     */
    private boolean frozen;
    private SearchStartedListener callback;

    /**
     * Depth at or below which tabs-mode handleBack stops popping; it starts at 1 so the last page
     * stays.
     */
    private int historyCount = 1;

    SearchPageController(Context context, View view, FragmentManager fragmentManager, HistoryController eventHub, SessionStorage requestTracker, NotificationSettings settings, AppPreferences queryState, InstantSearchHost pageRouter, EventBus eventBus, StyleRegistry styleRegistry) {
        this.context = context;
        this.view = view;
        this.fragmentManager = fragmentManager;
        this.requestTracker = requestTracker;
        this.queryState = queryState;
        this.settings = settings;
        this.eventHub = eventHub;
        this.pageRouter = pageRouter;
        this.eventHub.addStateListener(this);
        this.fragmentManager.addOnBackStackChangedListener(this);
        this.eventBus = eventBus;
        Resources resources = context.getResources();
        final int paddingOffset = resources.getDimensionPixelOffset(R.dimen.search_activity_top_padding) + resources.getDimensionPixelSize(R.dimen.search_results_vertical_shift);
        // Uses the style's id as an extra pixel offset; offsetY stays 0 until the listener first
        // runs.
        styleRegistry.addListener(searchPanelStyle -> this.offsetY = (float) (paddingOffset + searchPanelStyle.getId()));
    }

    @Override
    public final float getOffset() {
        return offsetY;
    }

    @Override
    public final void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    @Override
    public final void setCallback(SearchStartedListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onTextChanged(String query) {

    }

    @Override
    public final void setActive(boolean active) {
        // Only activation acts. The suggest view takes over when the omnibox and the current page
        // both have text and suggestions are visible; otherwise the history view does.
        if (active) {
            SearchPageFragment searchFragment = getCurrentPage();
            SuggestViewState suggestViewState = SearchComponents.getSearchDependencies(context).getView();
            if (searchFragment != null && !TextUtils.isEmpty(pageRouter.getOmniboxText()) && !TextUtils.isEmpty(searchFragment.getQuery()) && suggestViewState.isVisible()) {
                pageRouter.setActiveController(suggestViewState);
            } else {
                HistoryView tabCallbacks = SearchComponents.getSearchDelegate(context).getHistory();
                pageRouter.setActiveController(tabCallbacks);
            }
        }
    }

    @Override
    public final void hide() {
        // Resets the translation set by setOffset, syncs the omnibox with the current page,
        // collapses the controller and posts a content event with 0.
        view.setTranslationY(0);
        SearchPageFragment searchFragment = this.getCurrentPage();
        if (searchFragment != null) {
            searchFragment.isInstantSearch();
        }

        refreshPageState();
        pageRouter.setControllerExpanded(false);
        eventBus.post(new SearchContentViewEvent(0));
    }

    @Override
    public final void show() {
        eventBus.post(new SearchContentViewEvent(1));
    }

    @Override
    public final void searchWith(QueryArgs params, StartSource startSource, SuggestHint suggestHint) {
        // Passes newPage false, whereas search falls back to newPage true.
        performSearch(params, false, startSource, suggestHint);
    }

    @Override
    public final void refreshResults() {
        SearchPageFragment searchFragment = getCurrentPage();
        // Hides the page's search view only under priority 1; restore shows it again under the
        // same check.
        if (searchFragment != null && queryState.getPriority() == 1) {
            searchFragment.hideSearchView();
        }
    }

    @Override
    public final void search(QueryArgs params) {
        SearchPageFragment searchFragment = getCurrentPage();
        // An instant page is reused in place: the last tracked session is dropped and the query
        // restarts in the same fragment.
        if (searchFragment != null && searchFragment.isInstantSearch()) {
            requestTracker.removeLast();
            // A query the controller already defers is not restarted; the page's event bus gets a
            // LoadingFinishedEvent instead.
            if (searchFragment.isInstantSearch() && !searchFragment.searchView.getController().isDeferred(params.query)) {
                Bundle arguments = searchFragment.getArguments();
                arguments.putParcelable("query_args", params);
                // Cleared so restore does not replay info from the previous query.
                searchFragment.queryInfo = null;
                searchFragment.searchView.getController().startQuery(params, arguments.getString("prev_pageid"),
                        arguments.getString("prev_reqid"), arguments.getBoolean("is_instant_search"));
            } else {
                SearchComponents.getSearchDelegate(searchFragment.getActivity()).getEventBus()
                        .post(new LoadingFinishedEvent("Instance search stopped per same query"));
            }
        } else {
            // Any other state starts a fresh page marked new, with source OTHER.
            performSearch(params, true, StartSource.OTHER, null);
        }
    }

    @Override
    public final void restore() {
        SearchPageFragment searchFragment = getCurrentPage();
        if (searchFragment != null) {
            if (queryState.getPriority() == 1 && searchFragment.searchView != null) {
                searchFragment.searchView.setVisibility(View.VISIBLE);
            }
            // Turns an instant page into a committed one: the flag is cleared in its arguments,
            // query info held back while instant is delivered once, and then the search is
            // committed.
            if (searchFragment.isInstantSearch()) {
                TextUtils.isEmpty(searchFragment.getQuery());
                searchFragment.getArguments().putBoolean("is_instant_search", false);
                if (searchFragment.queryInfo != null) {
                    searchFragment.notifyQueryInfo(searchFragment.queryInfo);
                    searchFragment.queryInfo = null;
                }
                searchFragment.commitSearch();
            }
        }
    }

    private void performSearch(QueryArgs params, boolean newPage, StartSource startSource, SuggestHint suggestHint) {
        // Restored queries are not reported again as query events.
        if (params.source != QuerySource.Restored) {
            Prefs.sendEvent(context, "event.query", false, QuerySegment.of("text", params.query));
        }

        if (!frozen) {
            SearchPageFragment searchFragment = this.getCurrentPage();

            // the current page already holds this query: reuse it instead of opening a new one
            if (searchFragment != null && startSource != StartSource.VIEWPORT && searchFragment.searchView != null
                    && searchFragment.searchView.getController().isDeferred(params.query)) {
                // A matching flag or a suggest hint clears stale query info and tags the
                // controller with the hint, which may be null.
                if ((searchFragment.searchView.getController().isFlagSet(params.query) || suggestHint != null)
                        && searchFragment.searchView != null) {
                    searchFragment.queryInfo = null;
                    searchFragment.searchView.getController().setOwnerTag(suggestHint);
                }
                // Only an omnibox start commits the reused page.
                if (startSource == StartSource.OMNIBOX) {
                    searchFragment.commitSearch();
                }
                return;
            }

            // The previous request and page ids are carried into the new fragment; the page id
            // falls back to the one the current fragment inherited in its arguments.
            String lastPageId = null;
            String lastRequestId = null;
            if (searchFragment != null) {
                lastRequestId = searchFragment.searchView != null ? searchFragment.searchView.getRequestId() : null;
                if (searchFragment.searchView != null && searchFragment.searchView.getCurrentPageId() != null) {
                    lastPageId = searchFragment.searchView.getCurrentPageId();
                } else {
                    Bundle arguments = searchFragment.getArguments();
                    lastPageId = arguments != null ? arguments.getString("prev_pageid") : null;
                }
            }

            // Privacy applies only to non-viewport starts.
            SearchPageFragment newFragment = SearchPageFragment.newInstance(params, newPage, startSource, lastRequestId, lastPageId,
                    settings.isPrivacyEnabled() && startSource != StartSource.VIEWPORT);
            // Detached so the pops and adds below do not trigger refresh; it is attached again
            // after executePendingTransactions.
            fragmentManager.removeOnBackStackChangedListener(this);

            // With no own history entry, or on an instant page, the top back stack entry is popped
            // so the new page takes its place instead of stacking.
            if (searchFragment != null && (!searchFragment.hasHistoryEntry() || searchFragment.isInstantSearch())) {
                fragmentManager.popBackStackImmediate();
            }

            // A viewport page has no back stack entry (see below), so it needs its own remove
            // transaction.
            if (searchFragment != null && searchFragment.getStartSource() == StartSource.VIEWPORT) {
                fragmentManager.beginTransaction().remove(searchFragment).commit();
                fragmentManager.executePendingTransactions();
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction().add(R.id.content_frame, newFragment);
            // Viewport pages get no back stack entry, so back never returns to them.
            if (startSource != StartSource.VIEWPORT) {
                transaction.addToBackStack(null);
            }

            transaction.commit();
            // Runs now so that getCurrentPage already returns the new fragment when the callback
            // fires.
            fragmentManager.executePendingTransactions();
            fragmentManager.addOnBackStackChangedListener(this);

            if (callback != null) {
                callback.onSearchStarted();
            }
        }
    }

    @Override
    public boolean isSticky() {
        return false;
    }

    @Override
    public final String getFabIdentifier() {
        SearchPageFragment searchFragment = getCurrentPage();
        if (searchFragment != null && searchFragment.searchView != null) {
            // Reads the identifier only while the fragment's searchView exists.
            String fabIdentifier = searchFragment.searchView.getFabFromIdentifier();
            if (fabIdentifier != null) return fabIdentifier;
        }
        // Falls back to "unknown" when there is no page, no search view or a null identifier.
        return "unknown";
    }

    private SearchPageFragment getCurrentPage() {
        return (SearchPageFragment) fragmentManager.findFragmentById(R.id.content_frame);
    }

    /** A back stack change shows another page: its query and sessions follow. */
    @Override
    public final void onBackStackChanged() {
        refresh();
    }

    @Override
    public final void refresh() {
        // Syncs the omnibox, then removes the current page's session UUID from the tracker; a page
        // without a search view or session leaves the tracker unchanged.
        refreshPageState();

        SearchPageFragment searchFragment = this.getCurrentPage();
        if (searchFragment != null) {
            UUID requestId = null;
            if (searchFragment.searchView != null) {
                requestId = searchFragment.searchView.getController().getSessionUuid();
            }
            if (requestId != null) {
                requestTracker.remove(requestId);
            }
        }
    }

    @Override
    public final void setOffset(float offsetY) {
        // Only the active controller moves. Example: with offsetY 120 and an incoming 150, the
        // view shifts down 30 px.
        if (pageRouter.isActiveController(this)) {
            view.setTranslationY(offsetY - this.offsetY);
        }
    }

    private void refreshPageState() {
        SearchPageFragment searchFragment = getCurrentPage();
        if (searchFragment != null) {
            // Instant pages leave the omnibox as typed, a committed page writes its query back,
            // and no page clears the omnibox.
            if (!searchFragment.isInstantSearch()) {
                pageRouter.setOmniboxText(searchFragment.getQuery(), false, true);
            }
        } else {
            pageRouter.setOmniboxText(null, false, true);
        }
    }

    @Override
    public final void onStateChanged(int state) {
        // State 0 swaps the current page for a copy at the top of the back stack and flags the
        // copy as having no history entry, so setQueryInfo records no history for it and the next
        // performSearch replaces it.
        if (state == 0) {
            fragmentManager.removeOnBackStackChangedListener(this);

            // The copy is taken before the pop, which removes the original.
            SearchPageFragment searchFragment = SearchPageFragment.copyInstance(getCurrentPage());
            fragmentManager.popBackStackImmediate();

            if (searchFragment != null) {
                fragmentManager.beginTransaction().add(R.id.content_frame, searchFragment, null)
                        .addToBackStack(null).commit();
                searchFragment.getArguments().putBoolean("has_history_entry", false);
            }

            fragmentManager.executePendingTransactions();

            fragmentManager.addOnBackStackChangedListener(this);
        }
    }

    @Override
    public final void setHistoryMode(boolean shouldGoBack) {
        // Leaving history mode keeps a depth above 1 as the new floor. Entering it sets the floor
        // one above the current depth: at depth 3 it becomes 4, so back pops only once the depth
        // exceeds 4.
        int count = fragmentManager.getBackStackEntryCount();
        if (!shouldGoBack) {
            if (count > 1) historyCount = count;
        } else {
            historyCount = count + 1;
        }
    }

    @Override
    public final boolean handleBack() {
        boolean handled = false;
        SearchPageFragment searchFragment = getCurrentPage();
        if (searchFragment != null) {
            LoggerRegistry.getStatLogger().setScope(ScopeType.SEARCH);

            boolean insufficientViews = false;

            // While the selected results view is loading nothing is popped, yet the press still
            // counts as handled.
            if (searchFragment.searchView != null) {
                SerpPageView searchView = SearchViews.asSearchView(searchFragment.searchView.flowView.getSelectedView());
                insufficientViews = searchView != null && searchView.isLoading();
            }

            if (!insufficientViews) {
                // Tabs mode pops only above historyCount; otherwise any successful pop counts, and
                // if it empties the container the history view becomes active.
                if (ExperimentFlags.isEnableTabs(context, false)) {
                    if (fragmentManager.getBackStackEntryCount() > historyCount) {
                        fragmentManager.popBackStackImmediate();
                        handled = true;
                    }
                } else if (fragmentManager.popBackStackImmediate()) {
                    if (this.hasNoPage()) {
                        HistoryView tabCallbacks = SearchComponents.getSearchDelegate(context).getHistory();
                        pageRouter.setActiveController(tabCallbacks);
                    }
                    handled = true;
                }

                // Nothing popped, so the press goes back to the caller.
                if (!handled) {
                    return handled;
                }
            }

            handled = true;
        }

        return handled;
    }

    @Override
    public final void setQueryInfo(MetaInfo$QueryInfo queryInfo) {
        SearchPageFragment searchFragment = this.getCurrentPage();
        String query = queryInfo.query;
        if (searchFragment != null) {
            // Instant pages are not visible results: they record no history and send no tracking.
            boolean visibleSearchResult = !searchFragment.isInstantSearch();
            boolean isPorno = false;

            // Flags match case-insensitively; a flagged query is kept out of history but is still
            // tracked.
            for (String type : queryInfo.flags) {
                if ("IS_PORNO".equalsIgnoreCase(type)) {
                    isPorno = true;
                    break;
                }
            }

            if (!isPorno && searchFragment.hasHistoryEntry() && visibleSearchResult) {
                eventHub.addQuery(query);
            }

            if (visibleSearchResult) {
                ReferrerTracker tracker = TrackerHolder.tracker;
                Context trackerContext = this.context;
                if (!TextUtils.isEmpty("DEV_KEY_PLACEHOLDER") && tracker.enabled) {
                    // the first search is reported once, then every search is reported
                    TrackerPreferences trackerPreferences = ReferrerTracker.getPreferences(trackerContext);
                    if (!trackerPreferences.isFirstSearchTracked()) {
                        EventTracker.trackEvent(trackerContext, "first_search_event", ReferrerTracker.searchEventValues(query));
                        trackerPreferences.setFirstSearchTracked(true);
                    }
                    EventTracker.trackEvent(trackerContext, "af_search", ReferrerTracker.searchEventValues(query));
                }
            }
        }

        // The omnibox gets the query even when no page is showing.
        pageRouter.setOmniboxText(query, false, false);
    }

    @Override
    public final void setQuery(String query) {
        pageRouter.setOmniboxText(query, false, false);
    }

    @Override
    public final boolean hasNoPage() {
        return getCurrentPage() == null;
    }
}
