/*
 * Forwards finished suggest sessions to the manager's callback and drops outdated ones.
 */
package unnamed;

final class ResultFilter implements SessionListener {
    final SuggestSessionManager owner;

    ResultFilter(SuggestSessionManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onSessionFinished(String query, SuggestSession session) {
        // An earlier session whose query is a prefix still passes: with 'wea' current, the
        // finished 'we' session is delivered.
        if (owner.callback != null
                && owner.currentSession != null&& (session == owner.currentSession
                || owner.currentSession.query.startsWith(session.query))) {
            owner.callback.onResult(query, session);
        }
    }
}
