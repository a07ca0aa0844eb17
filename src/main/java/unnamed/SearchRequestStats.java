/*
 * A plain mutable record with public fields and no logic. Until a caller assigns them, the Java
 * defaults apply: the long timings are 0, and the enum, string and AJAX fields are null.
 */
package unnamed;

import ru.yandex.se.log.NetworkConnectionType;
import ru.yandex.se.log.QuerySource;
import ru.yandex.se.log.SearchRequestState;

/**
 * Timings of one search request and its result page, in milliseconds from its start (-1: did not
 * happen), with the AJAX requests the page made.
 */
public final class SearchRequestStats {
    public NetworkConnectionType connection;
    public String request;
    public SearchRequestState state;
    public long requestStartedTime;
    public long responseStartedTime;
    public long gotPreMetaJsonTime;
    public long gotMetaJsonTime;
    public long responseFinishedTime;
    public long pageStartedTime;
    public long pageWasReadTime;
    public long pageReadyTime;
    public QuerySource querySource;
    public String firstPageId;
    public long totalTime;
    public long userSwitchedPageTime;
    public long userPausedViewTime;
    public long userCancelledRequestTime;
    public long eventSealOffTime;
    /**
     * Null until assigned; when set, it carries the URLs of the AJAX requests the page made.
     */
    public SearchRequestStats$AjaxRequest ajaxRequest;
}
