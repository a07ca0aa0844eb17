/*
 * Callback for string messages that can also report a sync error message.
 */
package unnamed;

public interface AppBridge extends StringCallback {
    void onSyncError(String message);
}
