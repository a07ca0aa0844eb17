/*
 * One TV listing entry; TvTab uses startTime to hide entries that have already started.
 */
package unnamed;

import ru.yandex.viewport.Actionable;

public interface TvEntry {
    String title();
    String subtitle();
    String description();
    Actionable action();

    boolean isLive();
    long startTime();
}
