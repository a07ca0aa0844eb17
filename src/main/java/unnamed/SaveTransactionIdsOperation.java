/*
 * Records which log rows belong to a log slice by writing one transaction row per affected id into
 * each provider's transactions table. Every row carries the slice id, the content URI the ids
 * refer to, and state 1, which differs from the 0 given to newly written logs. All rows go in a
 * single bulk insert per provider.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import java.util.ArrayList;

import ru.yandex.se.log.TechEventSeverity;

public final class SaveTransactionIdsOperation extends ProviderCallbacks {
    private final ArrayList<Long> affectedIds;
    private final Uri contentUri;
    private final String sliceId;

    public SaveTransactionIdsOperation(ArrayList<Long> affectedIds, Uri contentUri, String sliceId) {
        this.affectedIds = affectedIds;
        this.contentUri = contentUri;
        this.sliceId = sliceId;
    }

    @Override
    public final void onProviderCall(Context clientContext, ProviderInfo provider, ContentResolver context, int providerNumber, int totalProviders) {
        // The array is sized to the id list, so an empty list gives an empty bulk insert.
        ContentValues[] contentValues = new ContentValues[affectedIds.size()];
        int i = 0;
        for (Long affectedId : affectedIds) {
            ContentValues cv = new ContentValues();
            cv.put("slice_id", sliceId);
            // The URI is stored as a string, so the same slice can point at rows from any content
            // path.
            cv.put("content_uri", contentUri.buildUpon().toString());
            cv.put("affected_id", affectedId);
            cv.put("state", 1);
            contentValues[i] = cv;
            i++;
        }
        String stateTransactionsUri = "content://" + provider.authority + "/transactions";
        int insertedCount = context.bulkInsert(Uri.parse(stateTransactionsUri), contentValues);
        // A partial insert is only logged and reported as a WARN tech event, not retried; 3 ids
        // with 2 inserted gives "Inserted only 2 records instead of 3".
        if (insertedCount != affectedIds.size()) {
            String msg = "Inserted only " + insertedCount + " records instead of " + affectedIds.size();
            YLogger.error("[YLogger:SaveTransactionIdsOperation]", msg);
            YLogger.reportTechEvent(TechEventSeverity.WARN, "[YLogger:SaveTransactionIdsOperation], operateOnSingleProvider", msg);
        }
    }
}
