/*
 * Deletes the rows of one provider's transactions table that carry a given slice id, and logs how
 * many were removed. It leaves mob_logs untouched. Unlike DeleteTransactionByStateOperation it
 * selects by slice rather than by state, so rows of other slices stay.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the rows of a slice from the transactions table of a provider.
 */
public final class DeleteTransactionInfoOperation<T> extends ProviderCallbacks {
    private static final String TAG = "[YLogger:" + DeleteTransactionInfoOperation.class.getSimpleName() + "]";

    /**
     * Bound to the single slice_id=? placeholder, so only that slice's rows match.
     */
    private final String sliceId;

    public DeleteTransactionInfoOperation(final String sliceId) {
        this.sliceId = sliceId;
    }

    @Override
    public final void onProviderCall(final Context context,
                                     final ProviderInfo providerInfo,
                                     final ContentResolver cr,
                                     final int providerIndex,
                                     final int totalProviderInfos) {

        final Uri transactionsUri = Uri.parse("content://" + providerInfo.authority + "/transactions");
        String selection;
        selection = "slice_id=?";
        final List<String> args = new ArrayList<String>();
        args.add(sliceId);


        // The returned count is 0 when this provider has no transaction rows for the slice.
        final int deletedRowsCount = cr.delete(transactionsUri, selection, args.toArray(new String[args.size()]));
        YLogger.debug(TAG, "deleted " + deletedRowsCount + " row(s) from transactions db");
    }
}
