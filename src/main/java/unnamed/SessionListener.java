/*
 * Notified when a suggest session has received every provider's result.
 */
package unnamed;

interface SessionListener {
    void onSessionFinished(String requestQuery, SuggestSession session);
}
