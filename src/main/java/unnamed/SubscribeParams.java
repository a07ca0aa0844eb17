/*
 * Mutable holder for one subscription change: subscribe true picks the subscribe topic and false
 * the unsubscribe one, and teamId or matchId is set afterwards.
 */
package unnamed;

public final class SubscribeParams {
    final String topic;

    String teamId;

    String matchId;

    final PreferencesProvider settings;

    public SubscribeParams(final PreferencesProvider settings, final boolean subscribe) {
        this.settings = settings;
        topic = subscribe ? "sport_push_subscribe" : "sport_push_unsubscribe";
    }
}
