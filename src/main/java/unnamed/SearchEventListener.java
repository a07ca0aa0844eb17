/*
 * Lifecycle callbacks for searches. SearchPageFragment, for one, reports USER_PAUSED_VIEW through
 * onRequestEvent with the view's request UUID when it pauses.
 */
package unnamed;

import com.yandex.android.websearch.QuerySource;

import java.util.UUID;

/**
 * Receives search lifecycle callbacks, each keyed by the request UUID.
 */
public interface SearchEventListener {
    void onResult(UUID id, LoadFailureReason reason);

    void onRequestEvent(UUID id, SearchRequestEvent event);

    void onQuery(UUID id, String newQuery);

    void onStart(UUID id, String query, QuerySource source, boolean regionPrefetched);

    void onPageEvent(UUID id, String pageId, PageEvent evt);
}
