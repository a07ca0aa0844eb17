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

    int getClientChampionshipStatus(String teamId);

    void setClientChampionshipStatus(String teamId, int status);

    boolean hasClientChampionshipStatus(String teamId);

    void setServerChampionshipStatus(String teamId, int status);

    /** True the first time it is asked, false after: the one automatic championship subscription. */
    boolean consumeAutoSubscribeOneShot();
}
