/*
 * Holds the query that waits to be searched and runs it as a Runnable posted on suggestContainer.
 * schedule stores a query, scheduleDelayed posts the run after 1000 ms, and run sends it to the
 * page. With immediate set, run uses search; otherwise it uses searchWith with the trigger.
 * lastQuery keeps the last query searched so callers can skip repeats.
 */
package unnamed;

import android.text.TextUtils;

import com.yandex.android.websearch.QuerySource;

import ru.yandex.searchplugin.SearchActivity;

final class InstantSuggestRequest implements Runnable {

    final InstantSuggestController controller;
    private String pendingQuery;
    String lastQuery;

    boolean immediate;
    StartSource trigger;

    InstantSuggestRequest(InstantSuggestController suggestController) {
        this.controller = suggestController;
        this.immediate = false;
        this.trigger = StartSource.OTHER;

    }

    final void setCompletedQuery(String query) {
        // Clearing the pending query makes a run that is already posted do nothing.
        pendingQuery = null;
        lastQuery = query;
        immediate = true;
        trigger = StartSource.OTHER;
    }

    final void schedule(String query) {
        controller.suggestContainer.removeCallbacks(this);
        pendingQuery = query;
        immediate = true;
    }

    final void scheduleDelayed() {
        controller.suggestContainer.removeCallbacks(this);
        // Skips posting only when immediate is set and the priority is 2; removing first keeps at
        // most one run posted.
        if (!immediate || controller.queryState.getPriority() != 2) {
            controller.suggestContainer.postDelayed(this, 1000L);
        }
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(pendingQuery)) {
            if (immediate) {
                controller.page.search(SearchActivity.createQueryArgs(pendingQuery, QuerySource.TypePart));
            } else {
                controller.page.searchWith(SearchActivity.createQueryArgs(pendingQuery, QuerySource.Type), trigger, null);
            }

            lastQuery = pendingQuery;
            pendingQuery = null;
        }
    }
}
