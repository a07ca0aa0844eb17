/*
 * A client and a server value are kept for each setting, so a user change the server hasn't
 * confirmed shows as a client value that differs from the server's.
 */
package unnamed;

/**
 * Push subscription states kept in the preference store: the push notifications switch as the
 * user set it (client) and as the push server confirmed it (server), and the same per
 * championship team. 0 means off.
 */
public interface PushStatusStore {
    int getClientPushNotificationStatus();

    void setClientPushNotificationStatus(int status);

    void setServerPushNotificationStatus(int status);

    int getServerPushNotificationStatus();

    int getClientChampionshipStatus(String teamId);

    void setClientChampionshipStatus(String teamId, int status);

    /**
     * Lets callers tell a team with no stored status apart from one whose status is 0, off.
     */
    boolean hasClientChampionshipStatus(String teamId);

    void setServerChampionshipStatus(String teamId, int status);

    /** The teams whose status the user changed and the push server hasn't confirmed: team id to client status. */
    java.util.Map<String, Integer> getChampionshipTeamStatuses();

    /** Puts a team's client status back to the server's, after the server rejected the change. */
    void resetChampionshipStatus(String teamId);

    /** True the first time it is asked, false after: the one automatic championship subscription. */
    boolean consumeAutoSubscribeOneShot();
}
