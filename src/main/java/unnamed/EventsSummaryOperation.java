/*
 * Gathers statistics on unsent logs across all logging providers. Each provider call queries that
 * provider's unsent_logs_stat path and adds every returned row to running totals held in fields.
 * Because the totals live in fields, one instance serves one pass over the providers, and
 * createResult reads them afterwards.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

public final class EventsSummaryOperation extends ProviderCallbacks<EventsSummary> {
    private long logsSize = 0;
    private long eventsCount = 0;
    /**
     * Long.MAX_VALUE marks that no timestamp has been seen yet.
     */
    private long minTimestamp = Long.MAX_VALUE;

    @Override
    public final void onProvidersFound(Context context, List found) {
        super.onProvidersFound(context, found);
    }

    @Override
    public final EventsSummary createResult(Context context, List providers) {
        // If no provider returned a row, the oldest timestamp defaults to the current time.
        return new EventsSummary(logsSize, eventsCount,
                minTimestamp == Long.MAX_VALUE ? System.currentTimeMillis() : minTimestamp);
    }

    @Override
    public final void onProviderCall(Context clientContext, ProviderInfo provider,
                                     ContentResolver context, int providerNumber, int totalProviders) {
        String logItemsUri = "content://" + provider.authority + "/mob_logs/unsent_logs_stat";
        Uri uri = Uri.parse(logItemsUri);
        Cursor c = null;
        try {
            c = context.query(uri, null, null, null, null);
            // Each row adds to the totals; rows (100, 2, 500) and (50, 1, 300) give size 150,
            // count 3 and oldest timestamp 300.
            if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                do {
                    long size = c.getLong(c.getColumnIndex("logs_size"));
                    long count = c.getLong(c.getColumnIndex("events_count"));
                    long minTs = c.getLong(c.getColumnIndex("min_ts"));
                    logsSize += size;
                    eventsCount += count;
                    if (minTs < minTimestamp) {
                        minTimestamp = minTs;
                    }
                } while (c.moveToNext());
            } else {
                YLogger.debug("[YLogger:PrepareLogsStatInfoOperation]", "no records");
            }
        } finally {
            // The cursor is closed even when reading it throws.
            if (c != null) {
                c.close();
            }
        }
    }
}
