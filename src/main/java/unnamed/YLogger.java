/*
 * Provides static wrappers over android.util.Log. Debug, warn and info go through only while the
 * static flag is on; the flag starts true and is switched by setDebugEnabled. Errors are always
 * logged. reportTechEvent turns ERROR-severity reports into tech info events for EventReporter's
 * queue and drops every other severity.
 */
package unnamed;

import android.util.Log;

import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.TechEventSeverity;
import ru.yandex.se.log.TechInfoEvent$Builder;

public final class YLogger {
    private static boolean enabled = true;

    public static void setDebugEnabled(boolean enabled) {
        YLogger.enabled = enabled;
    }

    /**
     * The error overloads ignore the debug flag, so errors still reach logcat when debug logging
     * is off.
     */
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (enabled) Log.w(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void error(String tag, Throwable tr) {
        // An empty message is passed because Log.e needs one next to the throwable.
        Log.e(tag, "", tr);
    }

    public static void reportTechEvent(final TechEventSeverity severity, final String componentName, final String message) {
        // A null severity fails the first test, so it is dropped without throwing; WARN or INFO
        // reports are dropped the same way.
        if (severity != null && severity.equals(TechEventSeverity.ERROR)) {
            TechInfoEvent$Builder ev = new TechInfoEvent$Builder()
                    .timeContext(TimeContextProvider.createTimeContext())
                    .source(new DeviceSource(UserIdProvider.provideUserId(), Platform.ANDROID))
                    .severity(severity)
                    .component(componentName)
                    .message(message);
            EventReporter.instance.enqueueBuilder(ev);
        }
    }
}
