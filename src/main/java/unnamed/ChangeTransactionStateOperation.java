/*
 * Sets a state on the mob_logs rows of one provider that belong to a slice, and holds the static
 * helpers that turn log ids into an _id range selection. It first runs
 * GetAffectedIdsForUriOperation directly on the same provider to read the affected_id values
 * stored in the transactions table for the slice. It then merges those ids into continuous ranges
 * and builds a where clause with its bound arguments. Finally it updates state and slice_id
 * through the ContentResolver. When no ids are found, it matches rows by slice_id instead.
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
 * Sets the given state on the logs of a slice in the mob_logs table of a provider.
 */
public class ChangeTransactionStateOperation extends ProviderCallbacks {
    private static final String TAG = "[YLogger:" + ChangeTransactionStateOperation.class.getSimpleName() + "]";

    /**
     * Written into the state column of every matched row; subclasses read it directly.
     */
    protected final int state;
    /**
     * Used both to look up affected ids and as the slice_id value written back, and may be null.
     */
    protected final String sliceId;

    public ChangeTransactionStateOperation(final String sliceId,
                                           final int state) {
        this.sliceId = sliceId;
        this.state = state;
    }

    @Override
    public void onProviderCall(final Context context,
                               final ProviderInfo providerInfo,
                               final ContentResolver cr,
                               final int providerIndex,
                               final int totalProviderInfos) {

        final Uri logTableUri = Uri.parse("content://" + providerInfo.authority + "/mob_logs");

        // search which ids affected on this sliceId
        final GetAffectedIdsForUriOperation getAffectedIdsUriOperation = new GetAffectedIdsForUriOperation(sliceId);
        // Called directly rather than through the mediator, so only this provider's transactions
        // table is read. The found ids collect in the helper's affectedIds list.
        getAffectedIdsUriOperation.onProviderCall(context, providerInfo, cr, providerIndex, totalProviderInfos);
        final List<ProviderInfo> uriProviders = new ArrayList<ProviderInfo>();
        uriProviders.add(providerInfo);
        // Never null, because the helper creates the list up front and only appends to it. If its
        // query fails, the list stays empty and the slice_id fallback below applies.
        final ArrayList<Long> affectedIds = getAffectedIdsUriOperation.affectedIds;

        String selection = null;
        String[] selectionArgs = null;

        if (affectedIds.size() > 0) {

            final ArrayList<Long> logIds = new ArrayList(affectedIds);
            Collections.sort(logIds);

            YLogger.debug(TAG, "MobileLogsTools.markLogsWithState: state = ["
                    + state + "]; sliceId = ["
                    + sliceId + "]");

            final List<Pair<Long, Long>> ranges = findContinuousRanges(logIds);
            YLogger.debug(TAG, "continious ranges: " + ranges.size());

            for (final Pair<Long, Long> range : ranges) {
                YLogger.debug(TAG, "range:[" + range.first + ":" + range.second + "]");
            }

            // buildSelection and buildSelectionArgs take the same ranges, so the placeholder count
            // (two per range) matches the argument count.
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

        if (selection != null && selectionArgs != null) {
            final ContentValues updateValues = new ContentValues();

            updateValues.put("state", state);
            if (sliceId != null) {
                updateValues.put("slice_id", sliceId);
            }
            final int updatedRecordsCount = cr.update(logTableUri, updateValues, selection, selectionArgs);

            YLogger.debug(TAG, "updated " + updatedRecordsCount + " rows");
        }
    }

    /**
     * Returns null for zero. Otherwise it emits one pair of _id bounds per range, joined with OR
     * and wrapped in parentheses; for 2 the result is (((_id>=?) AND (_id<=?)) OR ((_id>=?) AND
     * (_id<=?))).
     */
    public static String buildSelection(final int selectionUrisCount) {
        String selection = null;

        final StringBuilder selectionBuilder = new StringBuilder();
        if (selectionUrisCount == 0) {
            selection = null;
        } else {
            selectionBuilder.append("(");
            for (int i = 0; i < selectionUrisCount; i++) {
                selectionBuilder.append("((_id>=?) AND (_id<=?))");
                if (i != selectionUrisCount - 1) {
                    selectionBuilder.append(" OR ");
                }
            }
            selectionBuilder.append(")");
            selection = selectionBuilder.toString();
        }
        return selection;
    }

    /**
     * Flattens the ranges to min0, max0, min1, max1 and so on, matching buildSelection's
     * placeholder order; empty input gives null. For example, [3,5] and [9,9] give
     * {"3","5","9","9"}.
     */
    public static String[] buildSelectionArgs(final List<Pair<Long, Long>> ranges) {
        String[] selectionArgs = null;
        if (ranges.size() == 0) {
            selectionArgs = null;
        } else {
            selectionArgs = new String[ranges.size() * 2];
            for (int i = 0; i < ranges.size(); i++) {
                final Pair<Long, Long> range = ranges.get(i);
                selectionArgs[i * 2] = String.valueOf(range.first);
                selectionArgs[i * 2 + 1] = String.valueOf(range.second);
            }
        }
        return selectionArgs;
    }

    /**
     * Splits the ids into runs in which each id differs from the previous one by exactly 1, and
     * returns each run's lowest and highest id; empty input gives an empty list. A duplicate
     * starts a new run because the difference 0 is not 1, so 3, 4, 4, 5 yields [3,4] and [4,5].
     */
    public static List<Pair<Long, Long>> findContinuousRanges(final ArrayList<Long> originalIds) {
        final List<List<Long>> uris = new ArrayList<List<Long>>();
        List<Long> currentUris = null;
        for (int i = 0; i < originalIds.size(); i++) {
            if (i == 0 || Math.abs(originalIds.get(i) - originalIds.get(i - 1)) != 1) {
                currentUris = new ArrayList<Long>();
                uris.add(currentUris);
            }
            currentUris.add(originalIds.get(i));
        }

        final List<Pair<Long, Long>> data = new ArrayList<Pair<Long, Long>>();
        for (List<Long> group : uris) {
            if (group.size() != 0) {
                // Takes the min and max of the run's two ends, so a run read in descending order,
                // such as 5, 4, 3, still gives the low-to-high pair [3,5].
                final long minId = Math.min(group.get(0), group.get(group.size() - 1));
                final long maxId = Math.max(group.get(0), group.get(group.size() - 1));

                data.add(new Pair<Long, Long>(minId, maxId));
            }
        }
        return data;
    }
}
