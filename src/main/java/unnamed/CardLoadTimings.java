/*
 * Records the timing of one card load. Every stage field holds an elapsedRealtime reading, or -1
 * while that stage has not happened, and toRelativeMillis turns a reading into milliseconds since
 * this object was built.
 */
package unnamed;

import android.os.SystemClock;

import ru.yandex.se.log.MordaLaunchType;
import ru.yandex.se.log.NetworkConnectionType;
import ru.yandex.viewport.Card;

public final class CardLoadTimings {
    private final long startTime;
    final Class<? extends Card> cardClass;
    int attempts = 0;
    long requestStart = -1;
    long readStart = -1;
    long readEnd = -1;
    long parseStart = -1;
    long parseEnd = -1;
    long imagesRequiredLoaded = -1;
    long allImagesLoaded = -1;
    NetworkConnectionType networkType;
    final MordaLaunchType launchType;

    CardLoadTimings(final MordaLaunchType launchType, final Class<? extends Card> cardClass) {
        this.cardClass = cardClass;
        // elapsedRealtime is monotonic, so changes to the wall clock do not distort the measured
        // spans.
        this.startTime = SystemClock.elapsedRealtime();
        this.launchType = launchType;
    }

    final int toRelativeMillis(final long time) {
        // Example: a start of 10000 and a time of 10250 give 250, while -1 passes through
        // unchanged so an unset stage stays recognisable.
        return time == -1 ? -1 : (int) (time - startTime);
    }
}
