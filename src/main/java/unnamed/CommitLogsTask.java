/*
 * Confirms delivery of one log slice, but only when every permission is granted and global logging
 * is enabled. It passes a commit operation for the slice id to the provider mediator. It then adds
 * the slice size to a delivery-confirmed total kept in the keys helper.
 */
package unnamed;

import android.content.Context;

import ru.yandex.common.session.service.SliceLogInfo;

public final class CommitLogsTask implements Runnable {
    final UserSession session;
    final Context context;
    final SliceLogInfo info;

    public CommitLogsTask(UserSession session, Context context, SliceLogInfo info) {
        this.session = session;
        this.context = context;
        this.info = info;
    }

    @Override
    public final void run() {
        boolean hasPermissions = PermissionChecker.hasAllPermissions(this.context);
        KeysDbHelper keysDbHelper = KeysDbHelper.getInstance();
        if (hasPermissions && keysDbHelper != null && keysDbHelper.isGlobalLogsEnabled()) {
            String sliceId = this.info.sliceId.toString();
            CommitLogsOperation operation = new CommitLogsOperation<>(sliceId);
            AllProvidersMediator.iterateOnProviders(this.context, operation, null);
            NoOpLogger tracker = this.session.fallbackLogger;
            if (tracker != null) {
                KeysDbHelper dbHelper = KeysDbHelper.getInstance();
                if (dbHelper == null) {
                    YLogger.warn("[YLogger: LogsSizeTracker]", "onCommitLogs: KeysDBHelper.getInstance() returned null");
                } else {
                    String deliveryConfirmedSize = dbHelper.getString("deliveryConfirmedLogsSize", null);
                    // The total is stored as a string, and a missing value counts as 0, so a
                    // stored "500" plus a 200-byte slice writes "700". A non-numeric value throws
                    // NumberFormatException.
                    long confirmedSize = deliveryConfirmedSize == null ? 0L : Long.parseLong(deliveryConfirmedSize);
                    confirmedSize += info.getSize();
                    dbHelper.putValue("deliveryConfirmedLogsSize", String.valueOf(confirmedSize));
                }
            }
        }
    }
}
