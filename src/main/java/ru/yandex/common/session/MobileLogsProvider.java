/*
 * Content provider over a local SQLite log database whose handles come from LogsDbHelper,
 * initialized in onCreate. Every operation picks its target by the URI's last path segment:
 * mob_logs maps to the logs table, ids and transactions map to tables of the same name, and
 * all_logs_size and unsent_logs_stat are read-only aggregate queries. Returned cursors are
 * registered on the request URI, and each write calls notifyChange on that URI so observers of
 * those cursors see updates. Unknown segments in query, update and getType yield a null cursor,
 * zero or an empty type, and insert returns the URI unchanged.
 */
package ru.yandex.common.session;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;

import unnamed.LogsDbHelper;
import unnamed.YLogger;

public abstract class MobileLogsProvider extends ContentProvider {

    private static final String TAG = "[YLogger: MobileLogsProvider]";

    @Override
    public boolean onCreate() {
        YLogger.debug(TAG, "MobileLogsProvider.onCreate");
        YLogger.debug(TAG, "getContext(): " + getContext());
        // LogsDbHelper must be initialized with the provider's context before any query or write
        // asks it for a database; returning true tells Android the provider loaded.
        LogsDbHelper.initialize(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        YLogger.debug(TAG, "MobileLogsProvider.query");
        Cursor cursor = null;

       // query, update and getType call equals on this segment, so they expect a URI with at least
       // one path segment.
       String lastPathSegment = uri.getLastPathSegment();

        YLogger.debug(TAG, "lastPathSegment = [" + lastPathSegment + "]");
        YLogger.debug(TAG, "projection = [" + Arrays.toString(projection) + "]");
        YLogger.debug(TAG, "selection = [" + selection + "]");
        YLogger.debug(TAG, "selectionArgs = [" + Arrays.toString(selectionArgs) + "]");
        YLogger.debug(TAG, "sortOrder = [" + sortOrder + "]");

        if (lastPathSegment.equals("all_logs_size")) {
            SQLiteDatabase lfDb = LogsDbHelper.getReadableDb();
            Context context = getContext();

            if (lfDb != null && context != null) {
                // Sums the size column over all rows into one row with a single logs_size column;
                // with no rows the sum is NULL.
                String mAllLogsSizeQuery = "select sum(logs.size) as logs_size from logs";
                cursor = lfDb.rawQuery(mAllLogsSizeQuery, null);
                // Registering the URI lets observers of this cursor hear the notifyChange calls
                // that the write methods make on the same URI.
                cursor.setNotificationUri(context.getContentResolver(), uri);
            }
        }
        else if (lastPathSegment.equals("unsent_logs_stat")) {
            SQLiteDatabase lfDb = LogsDbHelper.getReadableDb();
            Context context = getContext();

            if (lfDb != null && context != null) {
                // Only rows with state 0 count here; the single result row holds the earliest ts,
                // the total size and the row count of those rows.
                String mAllLogsSizeQuery = "select min(logs.ts) as min_ts, sum(logs.size) as logs_size, count() as events_count from logs where logs.state=0";
                cursor = lfDb.rawQuery(mAllLogsSizeQuery, null);
                cursor.setNotificationUri(context.getContentResolver(), uri);
            }
        }
        else if (lastPathSegment.equals("mob_logs")) {
            SQLiteDatabase lfDb = LogsDbHelper.getWritableDb();
            if (lfDb != null) {
                lfDb.execSQL("PRAGMA synchronous = OFF; PRAGMA journal_mode = WAL");
            }

            lfDb = LogsDbHelper.getReadableDb();
            Context context = getContext();
            if (lfDb != null && context != null) {
                // The caller's projection, selection, arguments and sort order go straight to
                // SQLiteDatabase.query against the logs table.
                cursor = lfDb.query("logs", projection, selection, selectionArgs, null, null, sortOrder);
                cursor.setNotificationUri(context.getContentResolver(), uri);
            }
        }
        else if (lastPathSegment.equals("ids")) {
            SQLiteDatabase lfDb = LogsDbHelper.getReadableDb();
            Context context = getContext();


            if (lfDb != null && context != null) {
                cursor = lfDb.query("ids", projection, selection, selectionArgs, null, null, sortOrder);
                cursor.setNotificationUri(context.getContentResolver(), uri);
            }
        }
        else if(lastPathSegment.equals("transactions")) {
            SQLiteDatabase lfDb = LogsDbHelper.getReadableDb();
            Context context = getContext();
            if(lfDb != null  && context != null){
                cursor = lfDb.query("transactions", projection, selection, selectionArgs, null, null, sortOrder);
                cursor.setNotificationUri(context.getContentResolver(),uri);
            }
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int cnt = 0;
        String lastPathSegment = uri.getLastPathSegment();

        // The writable handle is fetched before the segment is checked, so any segment opens it;
        // the count stays 0 when the handle or the context is missing.
        SQLiteDatabase lfDb = LogsDbHelper.getWritableDb();
        Context context = getContext();

        if (lfDb != null && context != null) {
            if (lastPathSegment.equals("mob_logs")) {
                cnt = lfDb.update("logs", values, selection, selectionArgs);
                context.getContentResolver().notifyChange(uri, null);
            }
            else if (lastPathSegment.equals("ids")) {
                cnt = lfDb.update("ids", values, selection, selectionArgs);
                context.getContentResolver().notifyChange(uri, null);
            }
            else if(lastPathSegment.equals("transactions")) {
                cnt = lfDb.update("transactions",values,selection,selectionArgs);
                context.getContentResolver().notifyChange(uri, null);
            }
        }

        return cnt;
    }

    @Override
    public String getType(Uri uri) {
        String lastPathSegment = uri.getLastPathSegment();
        String type = "";

        // The two aggregate segments report the logs type because they read that table.
        if (lastPathSegment.equals("mob_logs") ||
                lastPathSegment.equals("unsent_logs_stat") ||
                lastPathSegment.equals("all_logs_size"))
            type = "logs";
        else if (lastPathSegment.equals("ids"))
            type = "ids";
        else if(lastPathSegment.equals("transactions"))
            type = "transactions";

        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The incoming values are copied so the insert works on its own ContentValues, and a null
        // argument becomes an empty set.
        ContentValues inserting = values != null ? new ContentValues(values) : new ContentValues();
        String lastPathSegment;
        if (uri != null && uri.getPathSegments().size() > 0) {
            lastPathSegment = uri.getLastPathSegment();

            String type = null;
            if (lastPathSegment.equals("mob_logs"))
                type = "logs";
            else if (lastPathSegment.equals("ids"))
                type = "ids";
            else if(lastPathSegment.equals("transactions"))
                type = "transactions";


            if (type != null) {
                SQLiteDatabase lfDb = LogsDbHelper.getWritableDb();

                if (lfDb != null) {
                    lfDb.execSQL("PRAGMA synchronous = OFF; PRAGMA journal_mode = WAL");
                    // Passing _id as the null-column hack lets an empty values set still insert a
                    // row with _id set to NULL; insert returns -1 on failure.
                    long rowId = lfDb.insert(type, "_id", inserting);
                    Context context = getContext();

                    // Only a positive row id, with a context present, yields the id-appended URI
                    // and a change notification; otherwise the original URI is returned.
                    if (rowId > 0 && context != null) {
                        context.getContentResolver().notifyChange(uri, null);
                        return ContentUris.withAppendedId(uri, rowId);
                    }
                }
            }
        }

        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int result = 0;

        if (uri != null && uri.getPathSegments().size() > 0) {
            String lastPathSegment = uri.getLastPathSegment();

            String type = null;
            if (lastPathSegment.equals("mob_logs"))
                type = "logs";
            else if (lastPathSegment.equals("ids"))
                type = "ids";
            else if(lastPathSegment.equals("transactions"))
                type = "transactions";


            if ((type != null) || (selection == null)) {
                SQLiteDatabase lfDb = LogsDbHelper.getWritableDb();
                Context context = getContext();

                if (lfDb != null && context != null) {
                    lfDb.execSQL("PRAGMA synchronous = OFF; PRAGMA journal_mode = WAL");
                    // delete returns the number of rows removed; with a null selection it removes
                    // every row of the table.
                    result = lfDb.delete(type, selection, selectionArgs);
                    context.getContentResolver().notifyChange(uri, null);
                }
            }
        }

        return result;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int result = 0;

        if (uri != null && uri.getPathSegments().size() > 0) {
            String lastPathSegment = uri.getLastPathSegment();

            String type = null;
            if (lastPathSegment.equals("mob_logs"))
                type = "logs";
            else if (lastPathSegment.equals("ids"))
                type = "ids";
            else if(lastPathSegment.equals("transactions"))
                type = "transactions";

            if (type != null) {
                SQLiteDatabase lfDb = LogsDbHelper.getWritableDb();

                if (lfDb != null) {
                    // All rows go in one transaction, and endTransaction in finally commits only
                    // after setTransactionSuccessful, so an exception in the middle of the loop
                    // rolls back every insert.
                    lfDb.beginTransaction();
                    try {
                        // Rows whose insert returns -1 are skipped rather than failing the batch,
                        // and only successful inserts are counted.
                        for (ContentValues value : values)
                            if (-1 != lfDb.insert(type, null, value))
                                result++;

                        lfDb.setTransactionSuccessful();
                    } finally {
                        lfDb.endTransaction();
                    }

                    Context context = getContext();
                    // One notification covers the whole batch and is sent after the transaction
                    // ends.
                    if (context != null)
                        context.getContentResolver().notifyChange(uri, null);
                }
            }
        }

        return result;
    }
}
