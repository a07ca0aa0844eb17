/*
 * Queued unit for one team: calls subscribeTeam with the stored status code and the team id, and
 * returns true on success or a 4xx rejection, or false when the worker should back off.
 */
package unnamed;

import java.util.concurrent.Callable;

final class SubscribeTeamCallable implements Callable<Boolean> {
    private final PushSubscriptionManager manager;
    private final int code;
    private final String teamId;

    private SubscribeTeamCallable(PushSubscriptionManager manager, int code, String teamId) {
        this.manager = manager;
        this.code = code;
        this.teamId = teamId;
    }
    public static Callable<Boolean> create(PushSubscriptionManager manager, int code, String teamId) {
        return new SubscribeTeamCallable(manager, code, teamId);
    }

    @Override
    public final Boolean call() {
        return manager.subscribeTeam(code, teamId);
    }
}
