/*
 * Runnable that runs MemoryStatsReporter.updateMemoryStats for the given component.
 */
package unnamed;

public final class MemoryStatsTask implements Runnable {
    final AppComponent component;

    public MemoryStatsTask(AppComponent component) {
        this.component = component;
    }

    @Override
    public final void run() {
        MemoryStatsReporter.updateMemoryStats(component);
    }
}
