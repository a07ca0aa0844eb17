/* Stand-in for the crash-reporting SDK's Java kit, which can't be had: it keeps the values and log lines a crash report would carry. */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CrashKit {
    private static final Map<String, String> sValues = new ConcurrentHashMap<>();
    private static final List<String> sLog = new ArrayList<>();

    public static String getValue(String key) {
        checkInitialized();
        return sValues.get(key);
    }

    public static void setString(String key, String value) {
        checkInitialized();
        if (value == null) {
            sValues.remove(key);
        } else {
            sValues.put(key, value);
        }
    }

    public static void logException(Throwable throwable) {
        log(String.valueOf(throwable));
    }

    public static synchronized void log(String message) {
        checkInitialized();
        sLog.add(message);
    }

    private static void checkInitialized() {
        if (!KitManager.isInitialized()) {
            throw new IllegalStateException("Crash kit is not set up");
        }
    }
}
