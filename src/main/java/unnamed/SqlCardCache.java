/*
 * Caches cards in CardCacheDatabase, one row per card class, turning each card into JSON bytes and
 * back. The constructor opens the database helper and queues a task on the executor that fetches
 * the MordaObjectMapperHolder singleton and releases initLatch; load and replace wait on that
 * latch before handling card bytes. Every public method calls ThreadChecks.checkThread first, and
 * the misc methods use the separate key/value table.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import ru.yandex.searchplugin.morda.storage.MordaObjectMapperHolder;
import ru.yandex.searchplugin.morda.storage.MordaObjectMapperHolder$SingletonHolder;
import ru.yandex.viewport.Card;

final class SqlCardCache implements ResourceProvider {

  /**
   * Written once on the executor thread; the volatile field and the latch make it visible to any
   * thread that has passed awaitObjectMapper.
   */
  volatile MordaObjectMapperHolder objectMapperHolder;

  /**
   * Count of one: the constructor's task releases it once, and after that every await returns at
   * once.
   */
  final CountDownLatch initLatch = new CountDownLatch(1);

  private final CardCacheDatabase database;

  SqlCardCache(Context context, ExecutorService executor) {
    // The application context keeps the helper from holding an activity or other short-lived
    // context.
    database = new CardCacheDatabase(context.getApplicationContext());
    // load and replace can get past the latch only after the executor has run this task.
    executor.execute(new Runnable() {
      @Override
      public final void run() {
        objectMapperHolder = MordaObjectMapperHolder$SingletonHolder.INSTANCE;
        initLatch.countDown();
      }
    });
  }

  private MordaObjectMapperHolder awaitObjectMapper() {
    try {
      initLatch.await();
    } catch (InterruptedException e) {
      throw new RuntimeException("ObjectMapperHolder init was interrupted", e);
    }
    MordaObjectMapperHolder holder = objectMapperHolder;
    return objectMapperHolder;
  }

  @Override
  public final CacheEntry load(Class<? extends Card> cardClass) {
    ThreadChecks.checkThread();
    new StringBuilder("Try get card: ").append(cardClass);
    CardCacheDatabase database = this.database;
    ThreadChecks.checkThread();
    String query = "card_class = ?";
    // Matches on the canonical class name, the same key replaceCardRow stores, bound as an
    // argument instead of written into the SQL.
    String[] whereArgs = {cardClass.getCanonicalName()};
    Cursor cursor = database.getReadableDatabase().query(
        CardCacheDatabase.TABLE_MORDA_CARDS,
        null,
        query, whereArgs, null, null, null
    );
    try {
      cursor.getCount();
      // No stored row for the class yields null.
      if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
        return null;
      }
      byte[] cardBytes = cursor.getBlob(cursor.getColumnIndex(CardCacheDatabase.COLUMN_CARD_DATA));
      Card card = null;
      // A row from replaceInvalid has null data, and empty bytes are treated the same way: the
      // entry comes back with a null card but its timing values kept.
      if (cardBytes != null && cardBytes.length != 0) {
        // Waits for the mapper only when there are bytes to decode, so rows without a card never
        // block on the latch.
        awaitObjectMapper();
        card = MordaObjectMapperHolder.fromBytes(cardBytes, cardClass);
      }
      long cardTtl = cursor.getLong(cursor.getColumnIndex(CardCacheDatabase.COLUMN_CARD_TTL));
      long downloadTime = cursor.getLong(cursor.getColumnIndex(CardCacheDatabase.COLUMN_DOWNLOAD_TIME));
      long ttv = cursor.getLong(cursor.getColumnIndex(CardCacheDatabase.COLUMN_CARD_TTV));
      CacheEntry entry = new CacheEntry(card, downloadTime, cardTtl, ttv);
      if (LogConfig.isLoggingEnabled()) {
        new StringBuilder("Got card: ").append(entry);
      }
      return entry;
    } catch (IOException e) {
      new StringBuilder("Exception while get:").append(cardClass);
      new StringBuilder("Exception while get: ").append(cardClass);
    } finally {
      // Runs on every path, including the early null return.
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }
    return null;
  }

  @Override
  public final long replace(Card card, long downloadTime, long ttl, long ttv) {
    ThreadChecks.checkThread();
    if (LogConfig.isLoggingEnabled()) {
      new StringBuilder("Replace card: ").append(card).append(", downloadTime: ").append(downloadTime);
    }
    try {
      CardCacheDatabase database = this.database;
      Class<? extends Card> cardClass = card.getClass();
      byte[] blob;
      awaitObjectMapper();
      // The card becomes a JSON node through ViewportCodec and then bytes; load later decodes them
      // using the class it asks for.
      blob = Json.toBytes(ViewportCodec.writeNode(card));
      // The key is the card's runtime class, so a subclass instance is stored under its own name,
      // not its parent's.
      return database.replaceCardRow(cardClass, blob, downloadTime, ttl, ttv);
    } catch (IOException e) {
      new StringBuilder("Exception while serialization of ").append(card.getClass());
      new StringBuilder("Exception while serialization of ").append(card.getClass());
    }
    // -1 on serialization failure matches what SQLiteDatabase.replace returns on error.
    return -1L;
  }

  @Override
  public final long replaceInvalid(Class<? extends Card> cardClass, long downloadTime, long ttl, long ttv) {
    ThreadChecks.checkThread();
    new StringBuilder("Replace card by invalid: ").append(cardClass)
      .append(", downloadTime: ").append(downloadTime)
      .append(", ttl: ").append(ttl)
      .append(", ttview:").append(ttv);
    // Stores the timing with null data in place of any cached card, so a later load gets an entry
    // whose card is null.
    return database.replaceCardRow(cardClass, null, downloadTime, ttl, ttv);
  }

  @Override
  public final void clear() {
    ThreadChecks.checkThread();
    CardCacheDatabase database = this.database;
    ThreadChecks.checkThread();
    // Only the cards table is emptied; values stored with putMisc survive clear().
    database.getWritableDatabase().delete(CardCacheDatabase.TABLE_MORDA_CARDS, null, null);
  }

  @Override
  public final String getMisc(String key) {
    ThreadChecks.checkThread();
    CardCacheDatabase database = this.database;
    ThreadChecks.checkThread();
    String query = "misc_key = ?";
    String[] whereArgs = {key};
    Cursor cursor = database.getReadableDatabase().query(
        CardCacheDatabase.TABLE_MISC,
        null,
        query, whereArgs, null, null, null
    );
    try {
      cursor.getCount();
      if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
        return null;
      }
      return cursor.getString(cursor.getColumnIndex(CardCacheDatabase.COLUMN_MISC_VALUE));
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  @Override
  public final void putMisc(String key, String value) {
    ThreadChecks.checkThread();
    new StringBuilder("Put misc value: ").append(key).append("  = ").append(value);
    CardCacheDatabase database = this.database;
    ThreadChecks.checkThread();
    ContentValues contentValues = new ContentValues(2);
    contentValues.put(CardCacheDatabase.COLUMN_MISC_KEY, key);
    contentValues.put(CardCacheDatabase.COLUMN_MISC_VALUE, value);
    // replace keeps one row per key, so a later put for the same key overwrites the earlier value.
    database.getWritableDatabase().replace(CardCacheDatabase.TABLE_MISC, null, contentValues);
  }
}
