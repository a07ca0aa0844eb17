/*
 * Process-wide store of viewport cards over the helper's database. The instance is created once,
 * with double-checked locking on a volatile field, and keeps only the application context. save
 * works in one transaction: it drops every stored card whose class appears in the new batch, then
 * inserts the batch. getCount reports how many card rows exist.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import android.database.sqlite.SQLiteDatabase;

public class ViewportStorage {
    private static volatile ViewportStorage instance;
    public final ViewportDbHelper dbHelper;

    private ViewportStorage(Context context) {
        dbHelper = new ViewportDbHelper(context.getApplicationContext());
    }

    public static ViewportStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (ViewportStorage.class) {
                if (instance == null) {
                    // Later calls ignore their context argument and return this first instance.
                    instance = new ViewportStorage(context);
                }
            }
        }
        return instance;
    }

    public final int getCount() {
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().query("viewport_info", null, null, null, null, null, "card_priority ASC");
            return cursor != null ? cursor.getCount() : 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final void clear() {
        // Removes only the unsupported-class rows; cards in viewport_info stay.
        dbHelper.getWritableDatabase().delete("viewport_unsupported", null, null);
    }

    public final void save(List<CardRecord> cardInfoRecords) {
        SQLiteDatabase sQLiteDatabase = dbHelper.getWritableDatabase();
        sQLiteDatabase.beginTransaction();
        try {
            Iterator it;
            // Example: records of classes A, A, B give the set {A, B}. All old A and B rows go
            // before the three new rows are inserted, and rows of other classes are kept.
            Set cardClassSet = new HashSet<>();
            for (CardRecord cardRecord : cardInfoRecords) {
                cardClassSet.add(cardRecord.cardClass);
            }
            it = cardClassSet.iterator();

            while (it.hasNext()) {
                sQLiteDatabase.delete("viewport_info", "card_class = ?", new String[]{((Class) it.next()).getCanonicalName()});
            }
            it = cardInfoRecords.iterator();
            while (it.hasNext()) {
                CardRecord cardRecord = (CardRecord) it.next();
                // card_priority is left out, so SQLite assigns the next autoincrement value and
                // the rows keep insertion order.
                ContentValues contentValues = new ContentValues(3);
                contentValues.put("card_class", cardRecord.cardClass.getCanonicalName());
                contentValues.put("card_data", cardRecord.data);
                contentValues.put("card_ttl", cardRecord.ttl);
                contentValues.put("card_request_id", cardRecord.requestId);
                sQLiteDatabase.insert("viewport_info", "card_class", contentValues);
            }
            // Without this mark endTransaction rolls back, so an exception in any delete or insert
            // leaves the old cards in place.
            sQLiteDatabase.setTransactionSuccessful();
        } finally {
            sQLiteDatabase.endTransaction();
        }
    }

}
