/*
 * Builds one upload slice from the unsent logs, those in state 0, of all ymoblogger providers.
 * onProvidersFound sets the slice id from the next transaction id and the current time, and opens
 * a JSON object. Each onProviderCall reads a provider's state-0 logs within a size budget, marks
 * them state 1 under the slice id, and appends their JSON plus an optional stats entry.
 * createResult then closes the JSON, gzips it, applies the ByteTransform, saves the new
 * transaction id and returns a SliceLogInfo, or null when nothing was collected. State is carried
 * in fields across these calls, so they must run in the mediator's order.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import ru.yandex.common.session.service.SliceLogInfo;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.EventJsonSerializer;
import ru.yandex.se.log.UnsentEventsStats;
import ru.yandex.se.log.UnsentEventsStats$Builder;

/**
 * Collects the not yet sent logs of the ymoblogger providers into a compressed and transformed slice.
 */
public final class CreateSliceOperation extends ProviderCallbacks<SliceLogInfo> {
    private static final String TAG = "[YLogger:" + CreateSliceOperation.class.getSimpleName() + "]";

    private static final EventJsonSerializer serializer = EventJsonSerializer.SERIALIZER;

    private static final String[] logColumns = new String[]{
            "_id",
            "size",
            "json"
    };

    /**
     * Paired with selectionArgs, which binds the single placeholder to "0", so only rows still in
     * state 0 are read.
     */
    private static final String selectionSQLWhereStatement = "((state=?))";

    /**
     * Aliased so countEvents can read the count by the num_events column name.
     */
    private static final String[] countColumns = {"COUNT() as num_events"};

    private static final String[] selectionArgs = {
            "0"
    };

    private final ByteTransform encryptor;
    private final Uri targetEndPoint;
    /**
     * Maps each provider's authority to whether its mob_logs was empty. buildSliceInfo returns
     * null unless at least one entry is false.
     */
    private final HashMap<String, Boolean> providerStatus = new HashMap<String, Boolean>();

    /**
     * Created in onProvidersFound and then appended to by onProviderCall and closed by
     * buildSliceInfo.
     */
    private StringBuilder jsonBuilder;
    private long bytesWritten = 0;
    /**
     * Set to 524288 before each provider's read in onProviderCall, and that value is the budget
     * readLogs applies.
     */
    private long logsSizeLimit;
    /**
     * The slice id, made of the prefix, transaction id and timestamp joined with
     * File.pathSeparator. It is written as slice_id in both tables and becomes the SliceLogInfo
     * path.
     */
    private String filePath;
    private boolean finished;

    public CreateSliceOperation(final Uri targetEndPoint,
                                final ByteTransform encryptor) {
        this.targetEndPoint = targetEndPoint;
        this.encryptor = encryptor;
    }

    @Override
    public final void onProvidersFound(final Context context, final List providerInfos) {
        YLogger.debug(TAG, "MobileLogsTools.prepareLogSlice");
        YLogger.debug(TAG, "targetEndPoint: " + targetEndPoint);

        final KeysDbHelper instance = KeysDbHelper.getInstance();
        if (instance == null) {
            YLogger.warn(TAG, "doPreparing: KeysDBHelper.getInstance() returned null");
            return;
        }
        String maxLogsSizeStr = instance.getString("last_logs_compress_ratio", null);
        final long maxLogsSize;
        if (maxLogsSizeStr == null) {
            if (instance.getConnectionType() == 5) {
                maxLogsSize = 5L;
            } else {
                maxLogsSize = 1L;
            }
        } else {
            maxLogsSize = Long.parseLong(maxLogsSizeStr);
        }

        if (5 == instance.getConnectionType() && maxLogsSize != 0) {
            logsSizeLimit *= maxLogsSize;
        }

        YLogger.debug(TAG, "logsSizeLimit: " + logsSizeLimit + " bytes");

        // Last transaction id across the found providers plus one, so 41 gives 42. buildSliceInfo
        // computes and saves the same value only when a slice is produced, so a pass without a
        // slice does not advance the id.
        final long transactionId = MobileLogsTools.getLastTransactionId(context, providerInfos) + 1;
        // The timestamp part differs between passes, even when the transaction id repeats after a
        // pass that saved none.
        final long providerNumber = System.currentTimeMillis();
        filePath = LogStorageConfig.getInstance().sliceIdPrefix + File.pathSeparator + transactionId + File.pathSeparator + providerNumber;

        jsonBuilder = new StringBuilder();
        // This prefix is compared by length in onProviderCall to decide whether a separator is
        // needed, and buildSliceInfo closes the envelope.
        jsonBuilder.append("{\"logs\":[");
    }

    @Override
    public final void onProviderCall(final Context context,
                                           final ProviderInfo providerInfo,
                                           final ContentResolver cr,
                                           final int providerIndex,
                                           final int totalProviderInfos) {
        if (finished) {
            return;
        }

        Cursor cursor = null;

        try {

            final Uri logUri = Uri.parse("content://" + providerInfo.authority + "/mob_logs");
            YLogger.debug(TAG, "providerInfo.authority:[" + providerInfo.authority + "] uri = [" + logUri + "]");

            final String selectionArgs[] = CreateSliceOperation.selectionArgs;
            final StringBuilder selectionSQLWhereStatement = new StringBuilder(CreateSliceOperation.selectionSQLWhereStatement);

            // Counts every row in the provider's mob_logs, whatever its state. A provider whose
            // rows are all already sliced still counts as having logs.
            final long eventsCount = countEvents(cr, logUri);

            // A provider with no rows is recorded as true and skipped before any query or update.
            if (0 == eventsCount) {
                providerStatus.put(providerInfo.authority, true);
                return;
            } else {
                providerStatus.put(providerInfo.authority, false);
            }

            YLogger.debug(TAG, "selectionSQLWhereStatement: [" + selectionSQLWhereStatement + "]");
            YLogger.debug(TAG, "selectionArgs: " + Arrays.toString(selectionArgs));

            // Oldest first by sequence_id, so the size budget keeps earlier logs and leaves later
            // ones for a later slice.
            cursor = cr.query(logUri, logColumns, selectionSQLWhereStatement.toString(), selectionArgs, "sequence_id ASC");
            // 524288 is 512 × 1024, a 512 KiB budget for this provider's batch.
            logsSizeLimit = 524288L;
            final LogBatch logBatch = readLogs(cursor, logsSizeLimit);
            final KeysDbHelper instance = KeysDbHelper.getInstance();
            if (instance == null) {
                YLogger.warn(TAG, "operateOnSingleProvider: KeysDBHelper.getInstance() returned null");
                return;
            }
            // Update log metrics
            instance.putValue("last_logs_raw_size", String.valueOf(logBatch.totalSize));
            // HashMap key order is not sorted, but the ChangeLogsStateOnSliceOperation below sorts
            // its own copy before building ranges.
            final List<Long> changedLogIds = new ArrayList<Long>(logBatch.logsById.keySet());
            final ChangeLogsStateOnSliceOperation operation = new ChangeLogsStateOnSliceOperation(
                    (ArrayList<Long>) changedLogIds, filePath);
            // Moves the picked rows from state 0 to state 1 under filePath, so the next pass's
            // state-0 query skips them.
            operation.onProviderCall(context, providerInfo, cr, providerIndex, totalProviderInfos);

            KeysDbHelper instanceHelper = KeysDbHelper.getInstance();
            if (instanceHelper == null) {
                KeysDbHelper.init(context);
                instanceHelper = KeysDbHelper.getInstance();
            }

            // A separate mediator pass over every provider, run once for each provider that had
            // logs. Its eventsCount decides whether a stats entry is added.
            EventsSummary eventsSummary = AllProvidersMediator.iterateOnProviders(context, new EventsSummaryOperation(), null);

            final String statsJson;

            if (eventsSummary.eventsCount > 0) {
                final long lastEventNumber = instanceHelper.getLastEventNumber();

                final UnsentEventsStats stats = new UnsentEventsStats$Builder()
                        .timeContext(TimeContextProvider.createTimeContext())
                        .source(
                                new ApplicationSource(
                                        UserIdProvider.provideUserId(),
                                        new Application(
                                                context.getPackageName(),
                                                LibVersionProvider.getLibVersion(context),
                                                ApplicationType.APPLICATION
                                        )
                                )
                        )
                        .lastEventTs(eventsSummary.lastEventTs)
                        .sequenceNumber(lastEventNumber)
                        .eventsCount(eventsSummary.eventsCount)
                        .eventsSize(eventsSummary.eventsSize)
                        .build();

                statsJson = serializer.serialize(stats);
            } else {
                // An empty string makes joinLogs leave the stats entry out.
                statsJson = "";
            }

            // Receives the same ids, the log uri and the slice id, and runs for this provider
            // only.
            final SaveTransactionIdsOperation scheduleOperation = new SaveTransactionIdsOperation((ArrayList<Long>) changedLogIds, logUri, filePath);
            scheduleOperation.onProviderCall(context, providerInfo, cr, providerIndex, totalProviderInfos);

            final String currentLogsJSON = joinLogs(logBatch.logsById, statsJson);
            // Empty only when the batch has no ids, for example when every state-0 row exceeded
            // the budget. In that case nothing is appended, even if stats exist.
            if (currentLogsJSON.length() != 0) {
                // A comma is only added when an earlier provider already wrote logs.
                if (jsonBuilder.length() > "{\"logs\":[".length()) {
                    jsonBuilder.append(",");
                }
                jsonBuilder.append(currentLogsJSON);
                bytesWritten += logBatch.totalSize;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public final SliceLogInfo createResult(final Context context, final List providerInfos) {
        return buildSliceInfo(context, providerInfos);
    }

    private SliceLogInfo buildSliceInfo(final Context context,
                                         final List<ProviderInfo> providerInfos) {
        SliceLogInfo sliceLogInfo = null;

        // Starts true and is ANDed with every provider's flag. It stays true only when every
        // called provider was empty, or when no provider was called.
        boolean notExistLogs = true;
        final Set<String> keys = providerStatus.keySet();

        for (String key : keys) {
            notExistLogs &= providerStatus.get(key);
        }

        if (!finished && !notExistLogs) {
            jsonBuilder.append("]");
            jsonBuilder.append("}");
            final String resultJSON = jsonBuilder.toString();
            // No provider appended anything, so no slice is built and the transaction id is not
            // saved.
            if ("{\"logs\":[]}".equals(resultJSON)) {
                sliceLogInfo = null;
            } else {
                YLogger.debug(TAG, "resultJSON:[" + resultJSON + "]");
                final byte[] mobileLogsJSONBytes = resultJSON.getBytes(Charset.forName("UTF-8"));
                byte[] compressed = null;
                try {
                    // A compression failure is logged and leads to a null result, again without
                    // saving a transaction id.
                    compressed = compress(mobileLogsJSONBytes);
                } catch (IOException e) {
                    YLogger.error(TAG, e);
                }
                if (compressed == null) {
                    sliceLogInfo = null;
                } else {
                    // The ByteTransform is applied to the gzip output, not to the raw JSON.
                    final byte[] transformed = encryptor.transform(compressed);
                    // Recomputed from the providers rather than taken from onProvidersFound. With
                    // no change in between, it equals the id embedded in filePath.
                    final long newTransactionId = 1 + MobileLogsTools.getLastTransactionId(context, providerInfos);
                    MobileLogsTools.saveLastTransactionId(context, providerInfos, newTransactionId);
                    sliceLogInfo = new SliceLogInfo(filePath, transformed, targetEndPoint);
                }
            }
        }
        return sliceLogInfo;
    }

    /**
     * Closing the GZIPOutputStream writes the gzip trailer, so the bytes are taken from bos only
     * after the finally block.
     */
    private static byte[] compress(final byte[] data) throws IOException {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream os = null;
        try {
            os = new GZIPOutputStream(bos);
            os.write(data);
        } finally {
            if (os != null) {
                os.close();
            }
        }
        return bos.toByteArray();
    }

    /**
     * Walks every row, keeping one only while the running total of the size column stays within
     * the limit. A row that does not fit is skipped, but later, smaller rows may still fit: with
     * limit 100 and sizes 60, 50, 30, the 60 and 30 rows are kept (90) and the 50 is skipped. A
     * null or empty cursor gives an empty batch of size 0.
     */
    private static LogBatch readLogs(final Cursor c,
                                     final long logsSizeLimit) {

        long totalSize = 0;

        final Map<Long, String> logsById = new HashMap<Long, String>();

        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
            do {
                final long id = c.getLong(c.getColumnIndex("_id"));
                final long size = c.getLong(c.getColumnIndex("size"));
                final String json = c.getString(c.getColumnIndex("json"));
                if (totalSize + size <= logsSizeLimit) {
                    logsById.put(id, json);
                    totalSize += size;
                } else {
                    YLogger.warn(TAG, "skipping id =[" + id + "] because of sizeLimit[" + logsSizeLimit + "]");
                }
            } while (c.moveToNext());
        } else {
            YLogger.debug(TAG, "no records");
        }
        return new LogBatch(logsById, totalSize);
    }

    /**
     * Returns 0 when the query gives no cursor or no row, and closes the cursor in every case.
     */
    private static long countEvents(final ContentResolver cr, final Uri uri) {
        Cursor countCursor = null;

        long eventsCount;
        try {
            countCursor = cr.query(uri, countColumns, null, null, null);
            if (countCursor != null && countCursor.getCount() > 0 && countCursor.moveToFirst()) {
                eventsCount = countCursor.getLong(countCursor.getColumnIndex("num_events"));
            } else {
                YLogger.debug(TAG, "no records");
                eventsCount = 0;
            }
        } finally {
            if (countCursor != null) {
                countCursor.close();
            }
        }
        return eventsCount;
    }

    /**
     * Writes the logs in ascending id order as comma-separated JSON, leaving out empty json
     * strings, then appends a comma and statsJson when stats exist. An empty map returns an empty
     * string, even when stats are given.
     */
    private static String joinLogs(final Map<Long, String> logsById, final String statsJson) {

        final StringBuilder mobileLogsJSONBuilder = new StringBuilder();
        YLogger.debug(TAG, "MobileLogsTools.prepareTotalLogsJSON");
        final int totalLogsCount = logsById.size();
        final Set<Long> ids = logsById.keySet();
        final String totalLogsJSON;
        if (ids.size() == 0) {
            totalLogsJSON = "";
        } else {
            final List<Long> idsList = new ArrayList<Long>(ids);
            Collections.sort(idsList);
            int i = 0;
            for (Long id : idsList) {
                final String json = logsById.get(id);
                if (!"".equals(json)) {
                    mobileLogsJSONBuilder.append(json);
                    if (i < totalLogsCount - 1) {
                        mobileLogsJSONBuilder.append(",");
                    }
                }
                i++;
            }

            if (!"".equals(statsJson)) {
                mobileLogsJSONBuilder.append(",").append(statsJson);
            }

            totalLogsJSON = mobileLogsJSONBuilder.toString();
        }
        return totalLogsJSON;
    }
}
