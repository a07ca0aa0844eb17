/*
 * Removes delivered data from one provider. It deletes the mob_logs rows whose state is 2, then
 * runs DeleteTransactionByStateOperation with the same state to delete the state-2 transactions
 * rows. It produces no result and is used for these side effects, as CommitLogsOperation does
 * after marking a slice.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;

/**
 * Deletes the logs with state 2 and the transactions with that state from a provider.
 */
public final class DeleteLogsWithStateOperation extends ProviderCallbacks {
    private static final String TAG = "[YLogger:DeleteLogsWithStateOperation]";

    private final int state;

    public DeleteLogsWithStateOperation() {
        state = 2;
    }

    @Override
    public final void onProviderCall(final Context context,
                                     final ProviderInfo providerInfo,
                                     final ContentResolver cr,
                                     final int providerIndex,
                                     final int totalProviderInfos) {

        final Uri logTableUri = Uri.parse("content://" + providerInfo.authority + "/mob_logs");
        final String selection = "state=?";
        // The state is passed as a string bind argument for the single placeholder.
        final String args[] = {state + ""};

        final int deletedRowsCount = cr.delete(logTableUri, selection, args);

        // Runs after the log delete on the same provider, so the count logged below covers
        // mob_logs only.
        new DeleteTransactionByStateOperation(state).onProviderCall(context, providerInfo, cr, providerIndex,
                totalProviderInfos);

        YLogger.debug(TAG, String.format("Deleted %d rows with delivered logs", deletedRowsCount));
    }
}
