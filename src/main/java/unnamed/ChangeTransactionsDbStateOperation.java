/*
 * Sets state 2 on the rows of one provider's transactions table that carry the given slice id,
 * rewriting slice_id with the same value. All its work happens in onProviderCall, so it can run
 * through the mediator or be called for a single provider, as CommitLogsOperation does.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;

/**
 * Sets state 2 on the rows of a slice in the transactions table of a provider.
 */
public final class ChangeTransactionsDbStateOperation<T> extends ProviderCallbacks {
    private static final String TAG = "[YLogger:"+ ChangeTransactionStateOperation.class.getSimpleName()+"]";

    private final int state;
    private final String sliceId;

    public ChangeTransactionsDbStateOperation(final String sliceId) {
        this.sliceId = sliceId;
        // Fixed at 2, the same state that DeleteLogsWithStateOperation later deletes by.
        state = 2;
    }

    @Override
    public final void onProviderCall(final Context context,
                                     final ProviderInfo providerInfo,
                                     final ContentResolver cr,
                                     final int providerIndex,
                                     final int totalProviderInfos) {

        final Uri transactionsUri = Uri.parse("content://" + providerInfo.authority + "/transactions");
        final ContentValues values = new ContentValues();
        values.put("slice_id", sliceId);
        values.put("state", state);
        // Returns the number of matched rows, which is 0 when this provider holds no transaction
        // rows for the slice.
        final int updatedRecordsCount = cr.update(transactionsUri, values, "slice_id=?", new String[]{sliceId});
        YLogger.debug(TAG, "updated " + updatedRecordsCount + " row(s) from transactions db");
    }
}
