/*
 * Runs on the component executor during application start. It installs an AppCrashReporter built
 * from the application as ErrorReporter's reporter.
 */
package unnamed;

final class DeferredInitRunnable implements Runnable {
    private final SearchPluginApplication app;

    private DeferredInitRunnable(SearchPluginApplication app) {
        this.app = app;
    }

    public static Runnable create(SearchPluginApplication app) {
        return new DeferredInitRunnable(app);
    }

    @Override
    public final void run() {
        ErrorReporter.setReporter(new AppCrashReporter(app));
    }
}
