/*
 * SQLite schema for stored viewport cards, at database version 3. One table holds serialized cards
 * with class, data, time to live and request id, ordered by an autoincrement priority. The other
 * lists card classes marked unsupported, which isUnsupported looks up by canonical class name.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ru.yandex.se.viewport.Card;

public final class ViewportDbHelper extends SQLiteOpenHelper {

    ViewportDbHelper(Context context) {
        super(context, "_viewport.db", null, 3);
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS viewport_info (card_class TEXT NOT NULL,card_data BLOB NOT NULL,card_ttl INTEGER NOT NULL,card_request_id TEXT NOT NULL,card_priority INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS viewport_unsupported (card_class TEXT NOT NULL UNIQUE)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        switch (oldVersion) {
            // Cases fall through: from version 1 both steps run, and from version 2 only the
            // request id column is added.
            case 1:
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS viewport_unsupported (card_class TEXT NOT NULL UNIQUE)");
            case 2:
                // The empty-string default lets existing rows satisfy NOT NULL.
                sQLiteDatabase.execSQL("ALTER TABLE viewport_info ADD COLUMN card_request_id TEXT NOT NULL DEFAULT ''");
            default:
                return;
        }
    }

    public final boolean isUnsupported(Class<? extends Card> cardClass) {
        boolean unsupported = false;
        Cursor cursor = getReadableDatabase()
                .query("viewport_unsupported", null, "card_class = ?", new String[]{cardClass.getCanonicalName()}, null, null, null);
        if (cursor != null) {
            try {
                // Any matching row counts; the UNIQUE constraint keeps it to at most one.
                if (cursor.getCount() > 0) {
                    unsupported = true;
                }
            } finally {
                cursor.close();
            }
        }
        return unsupported;
    }
}
