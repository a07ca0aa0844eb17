/*
 * Keeps per-card-class cache entries and miscellaneous strings in memory and mirrors each write to
 * the ResourceProvider service. Entries go to the service through replace or replaceInvalid.
 * Strings are read through the service by resolveString and written back by setString only when
 * the value changes. clear empties the service and then the local entry map, but leaves the string
 * map as it is.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import java.util.Collection;
import java.util.Map;

import ru.yandex.viewport.Card;

public final class CardStateStore {
    final Map<Class<? extends Card>, CacheEntry> entries;
    final ResourceProvider service;
    final Map<String, String> strings;

    CardStateStore(ResourceProvider service) {
        this.entries = new ArrayMap<>();
        this.strings = new ArrayMap<>();
        this.service = service;
    }

    final CacheEntry getEntry(Class<? extends Card> cardClazz) {
        return this.entries.get(cardClazz);
    }

    public final void putEntry(Class<? extends Card> cardClazz, CacheEntry card) {
        this.entries.put(cardClazz, card);
        // An entry with no card still records its timing, under the card class alone, so the
        // service keeps the download time, ttl and time-to-view for a failed card.
        if(card.card == null) {
            this.service.replaceInvalid(cardClazz, card.downloadTime, card.ttl, card.timeToView);
        } else{
            this.service.replace(card.card, card.downloadTime, card.ttl, card.timeToView);
        }

    }

    final Collection<CacheEntry> getEntries() {
        return this.entries.values();
    }

    final void clear() {
        this.service.clear();
        this.entries.clear();
    }

    /**
     * Always asks the service, never the local map, and then stores the answer so that later
     * setString calls can tell whether a value changed.
     */
    final String resolveString(String key) {
        String value;
        value = this.service.getMisc(key);
        this.strings.put(key, value);
        return value;
    }

    final void setString(String key, String value) {
        // For a key never resolved or set, previous is null, so a non-null value is written
        // through. A null value is only stored locally the first time, and a second null call then
        // writes through.
        String previous = this.strings.get(key);
        // A stored null for an existing key is always written through
        boolean different = !CompatBase.equal(value, previous) || previous == null && this.strings.containsKey(key);
        this.strings.put(key, value);
        if(different) {
            this.service.putMisc(key, value);
        }
    }
}
