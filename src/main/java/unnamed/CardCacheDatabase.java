/*
 * SQLite helper for the "morda.db" file with two tables: one holds a row per card class with its
 * serialized bytes and timing columns, the other holds miscellaneous string values by key.
 * onCreate builds both tables, an upgrade from version 1 or 2 empties them, and replaceCardRow
 * writes a card row in place of any earlier row for the same class.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ru.yandex.viewport.Card;

final class CardCacheDatabase extends SQLiteOpenHelper {

  /**
   * Raising this makes SQLiteOpenHelper call onUpgrade on existing files, so onUpgrade has to
   * handle the old value it then receives.
   */
  private static final int DATABASE_VERSION = 3;

  static final String TABLE_MORDA_CARDS = "morda_cards";
  static final String TABLE_MISC = "morda_misc";

  static final String COLUMN_CARD_CLASS = "card_class";
  static final String COLUMN_CARD_DATA = "card_data";
  static final String COLUMN_DOWNLOAD_TIME = "card_download_time";
  static final String COLUMN_CARD_TTL = "card_ttl";
  static final String COLUMN_CARD_TTV = "card_ttview";

  static final String COLUMN_MISC_KEY = "misc_key";
  static final String COLUMN_MISC_VALUE = "misc_value";

  CardCacheDatabase(Context context) {
    super(context, "morda.db", null, DATABASE_VERSION);
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    // Because the class name is the primary key, each card class has at most one row; the data
    // column may hold null for a row stored without a card.
    db.execSQL(
        "CREATE TABLE IF NOT EXISTS" +
            ' ' + TABLE_MORDA_CARDS + " (" +
            COLUMN_CARD_CLASS + ' ' + "TEXT NOT NULL PRIMARY KEY," +
            COLUMN_CARD_DATA + ' ' + "BLOB NULLABLE," +
            COLUMN_DOWNLOAD_TIME + ' ' + "INTEGER NOT NULL," +
            COLUMN_CARD_TTL + ' ' + "INTEGER NOT NULL," +
            COLUMN_CARD_TTV + ' ' + "INTEGER NOT NULL" +
            ")"
    );
    db.execSQL(
        "CREATE TABLE IF NOT EXISTS" +
            ' ' + TABLE_MISC + " (" +
            COLUMN_MISC_KEY + ' ' + "TEXT NOT NULL PRIMARY KEY," +
            COLUMN_MISC_VALUE + ' ' + "STRING" +
            ")"
    );
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Versions 1 and 2 share one branch that only deletes rows; the tables stay, since onCreate
    // isn't run again on upgrade. Other old versions change nothing here.
    switch (oldVersion) {
      case 1:
      case 2:
        db.delete(TABLE_MORDA_CARDS, null, null);
        db.delete(TABLE_MISC, null, null);
    }
  }

  final long replaceCardRow(
      Class<? extends Card> cardClass,
      byte[] cardData,
      long time,
      long ttlSeconds,
      long ttv
  ) {
    ThreadChecks.checkThread();
    ContentValues contentValues = new ContentValues(5);
    // The canonical class name is the row key, and load looks rows up by the same
    // getCanonicalName(), so both sides must keep using it.
    contentValues.put(COLUMN_CARD_CLASS, cardClass.getCanonicalName());
    contentValues.put(CardCacheDatabase.COLUMN_CARD_DATA, cardData);
    contentValues.put(CardCacheDatabase.COLUMN_DOWNLOAD_TIME, time);
    contentValues.put(CardCacheDatabase.COLUMN_CARD_TTL, ttlSeconds);
    contentValues.put(CardCacheDatabase.COLUMN_CARD_TTV, ttv);
    // SQLiteDatabase.replace drops any row with the same key, inserts the new one and returns its
    // row id, or -1 on error.
    return getWritableDatabase().replace(TABLE_MORDA_CARDS, null, contentValues);
  }
}
