/*
 * Names the stages of a search request, from its start through the meta JSON and the finish, to an
 * error or an interruption by the user.
 */
package unnamed;

/**
 * Lifecycle events reported for a search request.
 */
public enum SearchRequestEvent {
    STARTED,
    REQUEST_STARTED,
    RESPONSE_STARTED,
    GOT_PRE_META_JSON,
    GOT_META_JSON,
    RESPONSE_FINISHED,
    ERROR,
    USER_SWITCHED_PAGE,
    USER_PAUSED_VIEW,
    USER_CANCELLED;
}
