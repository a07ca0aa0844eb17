package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.Iterator;
import java.util.List;

public final class MobileLogsTools {
    /**
     * Returns 0 when the list is empty or no provider has the entry. Example: if the first
     * provider has no row and the second stores "42", the result is 42 and later providers are not
     * queried. A non-numeric value throws NumberFormatException.
     */
    public static long getLastTransactionId(Context context, List<ProviderInfo> list) {
        long id = 0L;
        ContentResolver resolver = context.getContentResolver();
        Iterator iterator = list.iterator();
        while(iterator.hasNext()) {
            Uri uri = Uri.parse("content://" + ((ProviderInfo)iterator.next()).authority + "/ids");
            Cursor cursor = null;
            try {
                cursor = resolver.query(uri, null, "id_key=?", new String[]{"last_transaction_id"}, null);
                if (cursor == null || cursor.getCount() <= 0) {
                    YLogger.info("[YLogger: MobileLogsTools]", "no records");
                } else if (cursor.moveToNext()) {
                    String value = cursor.getString(cursor.getColumnIndex("id_value"));
                    YLogger.info("[YLogger: MobileLogsTools]", "lastTransactionId =" + value);
                    id = Long.parseLong(value);
                    // The finally block still closes this cursor before the loop exits.
                    break;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return id;
    }

    /**
     * For each provider, updates the row when the query finds one and inserts a new one otherwise,
     * so repeated saves do not add rows where the query sees the existing one.
     */
    public static void saveLastTransactionId(Context context, List<ProviderInfo> list, long transaction) {
        ContentResolver resolver = context.getContentResolver();
        Iterator iterator = list.iterator();
        while(iterator.hasNext()) {
            Uri uri = Uri.parse("content://" + ((ProviderInfo)iterator.next()).authority + "/ids");
            Cursor cursor = null;
            boolean exists = false;
            try {
                cursor = resolver.query(uri, null, "id_key=?", new String[]{"last_transaction_id"}, null);
                if (cursor != null && cursor.getCount() > 0) {
                    exists = true;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            ContentValues values = new ContentValues();
            values.put("id_key", "last_transaction_id");
            // Stored as a long, while getLastTransactionId reads it back as a string and parses
            // it.
            values.put("id_value", transaction);
            if (exists) {
                YLogger.info("[YLogger: MobileLogsTools]", "updated ids row: " + resolver.update(uri, values, "id_key=?", new String[]{"last_transaction_id"}));
            } else {
                Uri result = resolver.insert(uri, values);
                if (result != null) {
                    YLogger.info("[YLogger: MobileLogsTools]", "inserted ids row: " + result.buildUpon().toString());
                }
            }
        }
    }
}
