/*
 * Works out how long to wait until the earliest cached card expires, where expiry is downloadTime
 * plus ttl. The result is never negative, and it is 0 when no entry has an expiry.
 */
package unnamed;

import java.util.Collection;

public final class NextUpdateCalculator {
    public static long nextUpdateDelay(CardStateStore store) {
        long now = System.currentTimeMillis();
        Collection<CacheEntry> entries = store.getEntries();
        long nextTime = Long.MAX_VALUE;
        for(CacheEntry card : entries) {
            if(card != null) {
                // With downloadTime 4000 and ttl 9000 the expiry is 13000. At now = 10000 the
                // delay is 3000 ms, and at now = 15000 it is clamped to 0.
                long expiry = card.ttl + card.downloadTime;
                if(expiry < nextTime) {
                    nextTime = expiry;
                }

            }

        }

        return NextUpdateCalculator.delayUntil(now, nextTime);
    }

    static long delayUntil(long now, long targetTime) {
        long delay;
        // MAX_VALUE means no non-null entry was found, and a delay of 0 is returned for that case
        // too.
        if(targetTime == Long.MAX_VALUE) {
            delay = 0;
        } else {
            delay = Math.max(0, targetTime - now);
        }

        return delay;
    }
}
