/*
 * Commits a delivered slice on each provider. It marks the slice's mob_logs rows with state 2,
 * then its transactions rows with state 2. Only when the KeysDbHelper setting for deleting right
 * after delivery is on does it then delete every state-2 row from both tables. The three
 * operations are built once in the constructor and reused for every provider.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ProviderInfo;

/**
 * Marks the logs and transactions of a slice as delivered and, if enabled, deletes delivered logs.
 */
public final class CommitLogsOperation<T> extends ProviderCallbacks {
    private static final String TAG = "[YLogger:"+ CommitLogsOperation.class.getSimpleName()+"]";

    private final ChangeTransactionsDbStateOperation changeTransactionsDbState;
    private final ChangeTransactionStateOperation changeTransactionState;
    private final DeleteLogsWithStateOperation deleteLogsWithState;

    public CommitLogsOperation(final String sliceId) {
        changeTransactionsDbState = new ChangeTransactionsDbStateOperation(sliceId);
        changeTransactionState = new ChangeTransactionStateOperation(sliceId, 2);
        deleteLogsWithState = new DeleteLogsWithStateOperation();
    }

    @Override
    public final void onProviderCall(final Context context,
                                           final ProviderInfo providerInfo,
                                           final ContentResolver cr,
                                           final int providerIndex,
                                           final int totalProviderInfos) {
        // Both state changes run before the optional delete, so the delete sees this slice's rows
        // already at state 2.
        changeTransactionState.onProviderCall(context, providerInfo, cr, providerIndex, totalProviderInfos);
        changeTransactionsDbState.onProviderCall(context, providerInfo, cr, providerIndex, totalProviderInfos);
        final KeysDbHelper instance = KeysDbHelper.getInstance();
        // Without the helper the delete step is skipped, but both state changes on this provider
        // have already been applied.
        if (instance == null) {
            YLogger.warn(TAG, "operateOnSingleProvider: KeysDBHelper.getInstance() returned null");
            return;
        }
        if (instance.isDeleteSliceRightAfterDelivery()) {
            deleteLogsWithState.onProviderCall(context, providerInfo, cr, providerIndex, totalProviderInfos);
        }
    }
}
