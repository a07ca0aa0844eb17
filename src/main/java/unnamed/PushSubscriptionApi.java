/*
 * Contract handed out by the DI factory: start a delayed sync, or switch syncing on or off.
 */
package unnamed;

public interface PushSubscriptionApi {

    void scheduleSync();

    void setEnabled(boolean enabled);
}
