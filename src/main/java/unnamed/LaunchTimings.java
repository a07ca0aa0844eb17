/*
 * Stores the absolute time of each launch milestone and converts it on read to milliseconds since
 * startTime, with -1 marking a milestone never recorded.
 */
package unnamed;

import ru.yandex.se.log.AppLaunchType;
import ru.yandex.se.log.NetworkConnectionType;

final class LaunchTimings {
    final private long startTime;
    /**
     * Stays 0 while the launch runs; recordEvent sets it to 1 when the first card is shown.
     */
    int finished = 0;

    AppLaunchType startType;
    long appOnCreateStart = -1;
    long appOnCreateEnd = -1;
    long mainOnCreateStart = -1;
    long mainOnCreateEnd = -1;
    long mordaOnCreateStart = -1;
    long mordaOnResumeStart = -1;
    long omniboxShown = -1;
    long firstCardShown = -1;
    /**
     * Stays NONE until the Morda onCreate event fills it in.
     */
    NetworkConnectionType networkType = NetworkConnectionType.NONE;

    LaunchTimings(AppLaunchType startType, long startTime) {
        this.startType = startType;
        this.startTime = startTime;
    }

    public boolean isFinished() {
        return finished != 0;
    }

    private int toRelativeTime(long relativeTime) {
        // -1 passes through unchanged. Other values have the start subtracted and are cast to int,
        // so a span beyond the int range wraps. Example: a start at 5000 and an omnibox time of
        // 5800 give 800.
        return (relativeTime == -1) ? -1 : (int) (relativeTime - startTime);
    }

    public int getAppOnCreateStart() {
        return toRelativeTime(appOnCreateStart);
    }

    public int getAppOnCreateEnd() {
        return toRelativeTime(appOnCreateEnd);
    }

    public int getMainOnCreateStart() {
        return toRelativeTime(mainOnCreateStart);
    }

    public int getMainOnCreateEnd() {
        return toRelativeTime(mainOnCreateEnd);
    }

    public int getMordaOnCreateStart() {
        return toRelativeTime(mordaOnCreateStart);
    }

    public int getMordaOnResumeStart() {
        return toRelativeTime(mordaOnResumeStart);
    }

    public int getOmniboxShown() {
        return toRelativeTime(omniboxShown);
    }

    public int getFirstCardShown() {
        return toRelativeTime(firstCardShown);
    }
}
