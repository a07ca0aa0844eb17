/*
 * Reads the affected_id values of every row with a given slice id from one provider's transactions
 * table, in _id order, and appends them to a list that createResult returns. Through the mediator,
 * the list gathers ids from each provider in turn. ChangeTransactionStateOperation instead calls
 * onProviderCall directly for one provider and reads the field. Query failures are logged and
 * leave the list as it was.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the affected log ids of a slice from the transactions table of a provider.
 */
public final class GetAffectedIdsForUriOperation extends ProviderCallbacks<ArrayList<Long>> {
    private static final String TAG = "[YLogger:GetAffectedIdsForUriOperation]";


    /**
     * content_uri is requested, but only affected_id is read from the cursor.
     */
    private static final String[] queryColumns = new String[]{
            "content_uri",
            "affected_id"
    };

    private final String sliceId;

    /**
     * Package-private, so callers in this package can read it without createResult. It only grows,
     * so reusing one instance accumulates ids across calls, duplicates included.
     */
    final ArrayList<Long> affectedIds = new ArrayList<Long>();

    public GetAffectedIdsForUriOperation(final String sliceId) {
        this.sliceId = sliceId;
    }

    @Override
    public final void onProvidersFound(final Context context, final List<ProviderInfo> providerInfos) {
        super.onProvidersFound(context, providerInfos);
    }

    @Override
    public final void onProviderCall(final Context context,
                                     final ProviderInfo providerInfo,
                                     final ContentResolver cr,
                                     final int providerIndex,
                                     final int totalProviderInfos) {

        final Uri logTableUri = Uri.parse("content://" + providerInfo.authority + "/transactions");

        Cursor cursor = null;
        try {
            String selection;
            selection = "slice_id=?";
            final String args[] = new String[]{sliceId};
            // Ordered by the table's _id, not by affected_id, which is why callers sort the ids
            // before building ranges.
            cursor = cr.query(logTableUri, queryColumns, selection, args, "_id ASC");
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    final long id = cursor.getLong(cursor.getColumnIndex("affected_id"));
                    affectedIds.add(id);
                } while (cursor.moveToNext());
            } else {
                YLogger.debug(TAG, "no records");
            }
        } catch (Exception e) {
            YLogger.error(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public ArrayList<Long> createResult(final Context context, final List<ProviderInfo> providerInfos) {
        // Returns the list the calls filled, so later calls on this instance still add to it.
        return affectedIds;
    }
}
