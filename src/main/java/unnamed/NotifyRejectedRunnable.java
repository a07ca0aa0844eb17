/*
 * Runnable that subscribeTeam posts to the main-thread handler after the server rejects a team's
 * subscription with a 4xx code; it resets that team's championship status in the store.
 */
package unnamed;

final class NotifyRejectedRunnable implements Runnable {
    private final PushSubscriptionManager manager;
    private final String teamId;
    private NotifyRejectedRunnable(PushSubscriptionManager manager, String teamId) {
        this.manager = manager;
        this.teamId = teamId;
    }
    public static Runnable create(PushSubscriptionManager manager, String teamId) {
        return new NotifyRejectedRunnable(manager, teamId);
    }

    @Override
    public final void run() {
        final PushSubscriptionManager m = manager;
        m.prefs.resetChampionshipStatus(teamId);
    }
}
