/*
 * Base suggest page that debounces loads. Each non-empty text change, and each hide(), stores the
 * query and reposts a single load task on the main looper after the subclass's delay. Only the
 * last change within the delay reaches the loader. Clearing the text, or calling show(), cancels
 * the pending load, clears the loader and resets the suggestions. Empty text also switches the
 * pager to the history controller. The query is saved in a Bundle under "query".
 */
package ru.yandex.searchplugin.suggest;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;

import unnamed.BaseSearchPage;
import unnamed.InstantSearchHost;
import unnamed.SearchComponents;
import unnamed.SearchPageView;
import unnamed.SuggestCallback;
import unnamed.SuggestLoader;
import unnamed.SuggestViewState;

/**
 * Base of the search screen's suggest pages: while the page is active, each change of the query
 * text asks the loader for suggestions of the text after getDelayMillis(), and the loader's
 * answer comes back through onResult. As the pager names them, hide() is called when the page
 * becomes the active one and show() when another page takes its place.
 */
public abstract class AbstractSuggestController extends BaseSearchPage implements SuggestViewState, SuggestCallback<Object> {
    protected final Context context;
    private final SuggestLoader loader;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The runnable reads query when it runs, not when it was posted, so it loads the latest text.
     * If query is empty at that moment, nothing is loaded.
     */
    private final Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(query)) {
                loader.load(query, AbstractSuggestController.this);
            }
        }
    };

    /**
     * The query text as last typed or restored.
     */
    protected String query;

    protected AbstractSuggestController(Context context, InstantSearchHost pager, SearchPageView page, SuggestLoader loader) {
        super(pager, page);
        this.context = context;
        this.loader = loader;
    }

    protected abstract long getDelayMillis();

    protected abstract void resetSuggestions();

    @Override
    public void hide() {
        // Uses the omnibox's current text rather than the last stored query, then schedules a load
        // for it.
        query = pager.getOmniboxText();
        scheduleLoad();
    }

    @Override
    public void show() {
        // Cancelling before clearing keeps a pending load from refilling the suggestions after the
        // reset.
        handler.removeCallbacks(loadTask);
        loader.clear();
        resetSuggestions();
    }

    @Override
    public void onTextChanged(String text) {
        query = text;
        if (TextUtils.isEmpty(text)) {
            handler.removeCallbacks(loadTask);
            loader.clear();
            resetSuggestions();
            // With the text cleared the history takes the place of the suggestions.
            pager.setActiveController(SearchComponents.getSearchDelegate(context).getHistory());
        } else {
            scheduleLoad();
        }
    }

    private void scheduleLoad() {
        // Removing the task first restarts the delay. With a 300 ms delay, keystrokes at 0, 100
        // and 200 ms produce one load at 500 ms.
        handler.removeCallbacks(loadTask);
        handler.postDelayed(loadTask, getDelayMillis());
    }

    @Override
    public void setActive(boolean active) {
        // Leaving the query field returns to the results, when there are any.
        if (!active && !page.hasNoPage()) {
            pager.setActiveController(page);
        }
    }

    @Override
    public void setHistoryMode(boolean history) {
        page.setHistoryMode(history);
    }

    @Override
    public boolean handleBack() {
        // When there is no results page to return to, Back is left to the caller.
        if (page.hasNoPage()) {
            return false;
        }
        pager.setActiveController(page);
        return true;
    }

    @Override
    public void restoreState(Parcelable state) {
        // The state must be a Bundle produced by saveState. A missing key leaves query null.
        query = ((Bundle) state).getString("query");
    }

    @Override
    public Parcelable saveState() {
        Bundle state = new Bundle();
        state.putString("query", query);
        return state;
    }
}
