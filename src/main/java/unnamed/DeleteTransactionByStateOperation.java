/*
 * Deletes every row of one provider's transactions table whose state equals the constructor's
 * value, whatever slice it belongs to, and logs the count. DeleteLogsWithStateOperation calls it
 * directly with state 2 after deleting the matching log rows.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the rows with the given state from the transactions table of a provider.
 */
public final class DeleteTransactionByStateOperation extends ProviderCallbacks {
    private static final String TAG = "[YLogger:" + DeleteTransactionByStateOperation.class.getSimpleName() + "]";

    private final int state;

    public DeleteTransactionByStateOperation(final int state) {
        this.state = state;
    }

    @Override
    public final void onProviderCall(final Context context,
                                     final ProviderInfo providerInfo,
                                     final ContentResolver cr,
                                     final int providerIndex,
                                     final int totalProviderInfos) {

        final Uri transactionsUri = Uri.parse("content://" + providerInfo.authority + "/transactions");
        String selection;
        selection = "state=?";
        // Holds the one argument for state=? and is turned into the String array that
        // ContentResolver.delete takes.
        final List<String> args = new ArrayList<String>();
        args.add(state + "");


        // The returned count is the number of rows deleted, which is 0 when none match.
        final int deletedRowsCount = cr.delete(transactionsUri, selection, args.toArray(new String[args.size()]));
        YLogger.debug(TAG, "deleted " + deletedRowsCount + " row(s) from transactions db");
    }
}
