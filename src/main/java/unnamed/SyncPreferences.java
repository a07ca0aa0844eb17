/*
 * Declares sync state that is read and written per account id string, beside calls that act on
 * sync as a whole; PrefsModule serves its one shared instance under this type.
 */
package unnamed;

public interface SyncPreferences {
    boolean isSynced(String accountId);

    void setSyncOption(String accountId, boolean enabled);

    long getSyncTime(String accountId);

    void setSyncTime(String accountId, long syncTime);

    boolean isSyncEnabled();

    void clearSync(String accountId);

    void resetSync();

    boolean hasSyncKey(String accountId);

    boolean isSyncRunning();

    void startSync();

    void setSyncFlag(String accountId, boolean flag);
}
