/*
 * Updates a provider's mob_logs rows to state 1 and writes the slice id into them. With log ids,
 * the ids are sorted, merged into runs of consecutive values and matched by _id ranges, using the
 * static helpers of ChangeTransactionStateOperation. Without ids, it matches rows already carrying
 * the slice id instead. With neither ids nor a slice id, no row is touched.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Marks the given log ids (or, without ids, the whole slice) in the mob_logs table with state 1.
 */
public final class ChangeLogsStateOnSliceOperation extends ChangeTransactionStateOperation {
    private static final String TAG = "[YLogger:" + ChangeLogsStateOnSliceOperation.class.getSimpleName() + "]";

    /**
     * May be null or empty, which switches onProviderCall to the slice_id selection.
     */
    private final ArrayList<Long> logIds;

    public ChangeLogsStateOnSliceOperation(final ArrayList<Long> logIds,
                                           final String sliceId) {
        super(sliceId, 1);
        this.logIds = logIds;
    }

    @Override
    public final void onProviderCall(final Context context,
                                     final ProviderInfo providerInfo,
                                     final ContentResolver cr,
                                     final int providerIndex,
                                     final int totalProviderInfos) {

        final Uri logTableUri = Uri.parse("content://" + providerInfo.authority + "/mob_logs");

        String selection = null;
        String[] selectionArgs = null;

        if (logIds != null && logIds.size() > 0) {

            // Sorts a copy, so the caller's list keeps its order, and findContinuousRanges gets
            // ascending ids to merge neighbours.
            final ArrayList<Long> logIds = new ArrayList(this.logIds);
            Collections.sort(logIds);

            YLogger.debug(TAG, "MobileLogsTools.markLogsWithState: state = ["
                    + state + "]; sliceId = ["
                    + sliceId + "]");

            final List<Pair<Long, Long>> ranges = findContinuousRanges(logIds);
            YLogger.debug(TAG, "continious ranges: " + ranges.size());

            for (final Pair<Long, Long> range : ranges) {
                YLogger.debug(TAG, "range:[" + range.first + ":" + range.second + "]");
            }

            // For example, ids 9, 3, 5, 4 sort to 3, 4, 5, 9 and give ranges [3,5] and [9,9]. That
            // produces two _id range clauses and four arguments.
            selection = buildSelection(ranges.size());

            YLogger.debug(TAG, "selection:[" + selection + "]");

            selectionArgs = buildSelectionArgs(ranges);

            YLogger.debug(TAG, "selectionArgs:[" + Arrays.toString(selectionArgs) + "]");
        } else {
            if (sliceId != null) {
                selection = "slice_id=?";
                selectionArgs = new String[]{
                        String.valueOf(sliceId)
                };
            }
        }

        // Both are null only when no ids and no slice id were given.
        if (selection != null && selectionArgs != null) {
            final ContentValues updateValues = new ContentValues();

            updateValues.put("state", state);
            // slice_id is written only when known, so a null slice id leaves that column as it
            // was.
            if (sliceId != null) {
                updateValues.put("slice_id", sliceId);
            }
            final int updatedRecordsCount = cr.update(logTableUri, updateValues, selection, selectionArgs);

            YLogger.debug(TAG, "updated " + updatedRecordsCount + " rows");
        }
    }

}
