/*
 * Immutable record of one cached card row: the card, which load leaves null when the row holds no
 * bytes, plus its stored timing values.
 */
package unnamed;

import ru.yandex.viewport.Card;

public final class CacheEntry {

  public final Card card;

  public final long downloadTime;

  /**
   * These values keep whatever units the caller stored; nothing here checks or converts them.
   */
  public final long ttl;
  public final long timeToView;

  public CacheEntry(Card card, long downloadTime, long ttl, long timeToView) {
    this.card = card;
    this.downloadTime = downloadTime;
    this.ttl = ttl;
    this.timeToView = timeToView;
  }

  @Override
  public final String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append(card);
    sb.append(", download time: ").append(downloadTime);
    sb.append(", ttl: ").append(ttl);
    sb.append(", ttv: ").append(timeToView);
    return sb.toString();
  }
}
