/*
 * Declares the session contract only. Callers start a query with the previous page and request
 * ids, cancel or reset it, and carry its state as a Parcelable from saveState into restoreState.
 */
package unnamed;

import android.os.Parcelable;

import com.yandex.android.websearch.QueryArgs;

import java.util.UUID;

/** The search controller behind a results view: its current query, its retry and its saved state. */
public interface SearchSession {
    void setOwnerTag(SuggestHint tag);

    void setCurrentUrl(String url);

    String getCurrentUrl();

    Parcelable saveState();

    void restoreState(Parcelable state);

    void startQuery(QueryArgs query, String prevPageId, String prevRequestId, boolean fromSearch);

    void cancel();

    String getQueryId();

    UUID getSessionUuid();

    boolean isDeferred(String query);

    boolean isPinned(String query);

    boolean isFlagSet(String query);

    void reset();

    void setResultListener(Feature listener);
}
