package unnamed;

/**
 * Sends a foreground event and then a background event on the executor, once per process start,
 * then the memory report (the foreground has bound the session logger that stores it).
 */
final class CoreStartupTask implements Runnable {
    final SearchPluginApplication app;
    final AppEventLogger startupManager;

    CoreStartupTask(SearchPluginApplication app, AppEventLogger logger) {
        this.app = app;
        this.startupManager = logger;
    }

    @Override
    public final void run() {
        startupManager.onForeground();
        startupManager.onBackground();
        new MemoryStatsTask(app.getComponent()).run();
    }
}
