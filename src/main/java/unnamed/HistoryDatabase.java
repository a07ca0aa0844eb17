/*
 * SQLite-backed HistoryStorage that keeps one row per query, plus a query_hash column holding the
 * hashCode of the default-locale lowercase query, used to find case-insensitive duplicates. A new
 * database is seeded with the default queries from resources, and upgrading from version 1 adds
 * and fills the hash column. The UNIQUE (query) ON CONFLICT REPLACE constraint turns inserting an
 * exact duplicate into a replacement of the old row, which refreshes its timestamp. Reads return
 * at most the 15 newest rows.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class HistoryDatabase extends SQLiteOpenHelper implements HistoryStorage {
    /**
     * Column order matters: getAll reads query at index 1 and date_time at index 2.
     */
    private static final String[] COLUMNS = new String[]{"_id", "query", "date_time"};
    private static final String TABLE_HISTORY = "history";
    private final Context context;

    public HistoryDatabase(Context context) {
        // Schema version 3; onUpgrade does work only when the old version is 1.
        super(context, "history.db", null, 3);
        this.context = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // UNIQUE on query is case-sensitive, so an exact repeat replaces its row while a case
        // variant would be a new row unless insertItem maps it to the stored spelling first.
        db.execSQL("create table " + TABLE_HISTORY + "(_id integer primary key autoincrement, query text not null, date_time integer," + "query_hash integer, UNIQUE (query) ON CONFLICT REPLACE);");
        // Seeding runs in one transaction, so a failure partway through leaves none of the
        // defaults.
        db.beginTransaction();

        try {
            String[] queries = this.context.getResources().getStringArray(R.array.default_history);
            long ts = System.currentTimeMillis();

            for (int i = 0; i < queries.length; ++i) {
                String query = queries[i];
                // Adding i to one base time gives each default a distinct, increasing timestamp,
                // e.g. base 1000 gives 1000, 1001, 1002, so the last default sorts first in getAll
                // and deleteByTime removes only one of them.
                insertItem(db, new HistoryItem(query, ts + (long) i));
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is migrated and then falls through to the empty default; any other old version
        // does nothing.
        switch (oldVersion) {
            case 1:
                Cursor oldPosition = null;

                ArrayList querySet;
                HashSet set;
                try {
                    // Keeps the first spelling of each case-insensitive group, e.g. "Cat" then
                    // "cat" keeps only "Cat" in querySet; the other rows stay in the table but get
                    // no hash below.
                    oldPosition = db.query(TABLE_HISTORY, new String[]{"query"}, null, null, null, null, null);
                    querySet = new ArrayList();
                    set = new HashSet();
                    if (oldPosition != null) {
                        while (oldPosition.moveToNext()) {
                            String query = oldPosition.getString(0);
                            String lowerCaseQuery = query.toLowerCase(Locale.getDefault());
                            if (!set.contains(lowerCaseQuery)) {
                                querySet.add(query);
                                set.add(lowerCaseQuery);
                            }
                        }
                    }
                } finally {
                    if (oldPosition != null) {
                        oldPosition.close();
                    }

                }

                // The column is added only after the read cursor is closed, and before the hashes
                // are written.
                db.execSQL("alter table  " + TABLE_HISTORY + " add column query_hash integer");
                db.beginTransaction();

                try {
                    if (!querySet.isEmpty()) {
                        Iterator iterator = querySet.iterator();

                        while (iterator.hasNext()) {
                            String q = (String) iterator.next();
                            ContentValues cv = new ContentValues();
                            // Same hash form insertItem searches by: the default-locale lowercase
                            // query's hashCode written as a string.
                            cv.put("query_hash", String.valueOf(q.toLowerCase(Locale.getDefault()).hashCode()));
                            // Updates every row whose query matches q exactly.
                            db.update(TABLE_HISTORY, cv, "query = ?", new String[]{q});
                        }
                    }

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            default:
        }
    }

    @Override
    public final void saveAll(Map<String, Long> items) {
        SQLiteDatabase writableDB = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // One transaction for the whole map: endTransaction without setTransactionSuccessful rolls
        // back, so an exception leaves none of the items saved.
        writableDB.beginTransaction();

        try {
            Iterator hash = items.entrySet().iterator();

            while (hash.hasNext()) {
                Entry item = (Entry) hash.next();
                String query = (String) item.getKey();
                cv.put("query", query);
                cv.put("date_time", (Long) item.getValue());
                cv.put("query_hash", String.valueOf(query.toLowerCase(Locale.getDefault()).hashCode()));
                writableDB.insert(TABLE_HISTORY, null, cv);
            }

            writableDB.setTransactionSuccessful();
        } finally {
            writableDB.endTransaction();
            writableDB.close();
        }

    }

    @Override
    public final void save(HistoryItem historyItem) {
        SQLiteDatabase database = this.getWritableDatabase();

        try {
            insertItem(database, historyItem);
        } finally {
            database.close();
        }

    }

    /**
     * Trims the query, finds rows with the same lowercase hash and reuses the stored spelling of
     * the first case-insensitive match. E.g. inserting "CAT" when "cat" exists writes "cat", so
     * the UNIQUE REPLACE refreshes that row's time instead of adding a second row.
     * equalsIgnoreCase filters out rows that only share the hash.
     */
    private static void insertItem(SQLiteDatabase database, HistoryItem historyItem) {
        String query = historyItem.query.trim();
        String q = query;
        Cursor cursor = database.query(TABLE_HISTORY, new String[]{"query"}, "query_hash = ?", new String[]{String.valueOf(query.toLowerCase(Locale.getDefault()).hashCode())}, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String equalsQuery = cursor.getString(0);
                    if (equalsQuery.equalsIgnoreCase(query)) {
                        q = equalsQuery;
                        break;
                    }
                }
            } finally {
                cursor.close();
            }
        }

        ContentValues cv = new ContentValues();
        cv.put("query", q);
        cv.put("date_time", historyItem.timestamp);
        cv.put("query_hash", String.valueOf(q.toLowerCase(Locale.getDefault()).hashCode()));
        database.insert(TABLE_HISTORY, null, cv);
    }

    @Override
    public final int deleteByTime(long timestamp) {
        SQLiteDatabase database = this.getWritableDatabase();
        return database.delete(TABLE_HISTORY, "date_time = ?", new String[]{Long.toString(timestamp)});
    }

    @Override
    public final List<HistoryItem> getAll() {
        List<HistoryItem> historyItems = new ArrayList();
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = null;
        try {
            // Newest first, capped at 15 rows by the limit argument.
            cursor = database.query(TABLE_HISTORY, COLUMNS, null, null, null, null, "date_time DESC", "15");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    historyItems.add(new HistoryItem(cursor.getString(1), cursor.getLong(2)));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            database.close();
        }

        return historyItems;
    }

    @Override
    public final void clear() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete(TABLE_HISTORY, null, null);
        database.close();
    }
}
