/*
 * Declares three overloads to mark a launch event, optionally with a launch type and a time.
 */
package unnamed;

import ru.yandex.se.log.AppLaunchType;

public interface AppLaunchTracker {
    void markEvent(AppLaunchEvent event);
    void markEvent(AppLaunchEvent event, AppLaunchType reason);
    void markEvent(AppLaunchEvent event, AppLaunchType reason, long time);
}
