/*
 * Tracks peak used heap in preferences and reports it to the stat logger at most about twice a
 * day.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class MemoryStatsReporter {
    /**
     * synchronized because the read-compare-write on the stored values must not interleave between
     * threads.
     */
    static synchronized void updateMemoryStats(AppComponent component) {
        long currentTime = System.currentTimeMillis();
        Runtime runtime = Runtime.getRuntime();
        // in megabytes
        long usedMemory = (runtime.totalMemory() - runtime.freeMemory()) / 1048576L;

        AppPreferences preferences = component.getAppPreferences();
        long lastSavedTime = preferences.getMemoryReportTime();
        long lastSavedMaxUsed = preferences.getMaxUsedMemory();

        // toHours truncates, so the report needs at least 13 full hours: a gap of 12h59m gives 12
        // and only updates the peak.
        if (TimeUnit.MILLISECONDS.toHours(currentTime - lastSavedTime) > 12L) {
            // Example: a stored peak of 80 and a current use of 60 reports 80.
            long maxUsedMemory = Math.max(lastSavedMaxUsed, usedMemory);
            LoggerRegistry.getStatLogger().reportMemoryUsage(currentTime, maxUsedMemory);
            preferences.setMemoryReportTime(currentTime);
            // After a report, the stored peak restarts from the current use rather than the
            // reported maximum, so each report covers its own window.
            preferences.setMaxUsedMemory(usedMemory);
        } else {
            preferences.setMaxUsedMemory(Math.max(lastSavedMaxUsed, usedMemory));
        }

    }
}
