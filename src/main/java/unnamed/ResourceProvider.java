/*
 * Storage contract for cached cards keyed by card class, each with a download time, ttl and
 * time-to-view, plus a separate string key/value store.
 */
package unnamed;

import ru.yandex.viewport.Card;

public interface ResourceProvider {

  long replaceInvalid(Class<? extends Card> cls, long downloadTime, long ttl, long ttView);

  long replace(Card card, long downloadTime, long ttl, long ttView);

  CacheEntry load(Class<? extends Card> cls);

  void clear();

  String getMisc(String key);

  void putMisc(String key, String value);
}
