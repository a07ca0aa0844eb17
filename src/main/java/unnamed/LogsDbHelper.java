/*
 * SQLite helper for the logs database, kept as one instance that initialize creates on its first
 * call. The static getters hand out readable or writable handles from that instance. If initialize
 * has not yet run, they log a warning and return null, so callers must check for null.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public final class LogsDbHelper extends SQLiteOpenHelper {
    private static LogsDbHelper instance;

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new LogsDbHelper(context);
        }
    }

    private LogsDbHelper(Context context) {
        // Schema version 1 has no upgrade steps, and onUpgrade only logs, so raising this number
        // would leave existing tables unchanged.
        super(context, "ymobile_logs.db", null, 1);
        YLogger.info("[YLogger: Database]", "LogsDBHelper.constructor!");
        // Write-ahead logging is switched on only for API 16 and up, where this setter exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setWriteAheadLoggingEnabled(true);
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        YLogger.info("[YLogger: Database]", "LogsDBHelper.onCreate");
        // Creates three tables: logs rows with state, type, size, sequence and slice ids; an
        // id_key/id_value store; and transactions linking a slice id to an affected row and a
        // content URI. IF NOT EXISTS makes a rerun harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS logs (_id INTEGER PRIMARY KEY AUTOINCREMENT,ts INTEGER,state SMALLINT DEFAULT 0,type TEXT NOT NULL,size INTEGER,sequence_id INTEGER,sender TEXT,version SMALLINT DEFAULT 1,slice_id TEXT,json TEXT);");
        db.execSQL("CREATE TABLE IF NOT EXISTS ids (_id INTEGER PRIMARY KEY AUTOINCREMENT,id_key TEXT NOT NULL,id_value TEXT NOT NULL);");
        db.execSQL("CREATE TABLE  IF NOT EXISTS transactions (_id INTEGER PRIMARY KEY AUTOINCREMENT,slice_id TEXT NOT NULL,affected_id INTEGER NOT NULL,content_uri TEXT NOT NULL,state INTEGER NOT NULL);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        YLogger.info("[YLogger: Database]", "LogsDBHelper.onUpgrade");
    }

    public static SQLiteDatabase getReadableDb() {
        SQLiteDatabase result;
        if(instance == null) {
            YLogger.warn("[YLogger: Database]", "LogsDBHelper.getReadableDB returned null");
            result = null;
        } else {
            SQLiteDatabase db = instance.getReadableDatabase();
            result = db;
        }
        return result;
    }

    public static SQLiteDatabase getWritableDb() {
        SQLiteDatabase result;
        if(instance == null) {
            YLogger.warn("[YLogger: Database]", "LogsDBHelper.getWritableDB returned null");
            result = null;
        } else {
            SQLiteDatabase db = instance.getWritableDatabase();
            result = db;
        }
        return result;
    }
}
