/*
 * Static front for one CrashReporter; every call here does nothing until setReporter receives a
 * non-null reporter.
 */
package unnamed;

public final class ErrorReporter {
    private static CrashReporter reporter = null;

    /**
     * Passing null turns reporting off again; the latest call wins.
     */
    public static void setReporter(CrashReporter reporter) {
        ErrorReporter.reporter = reporter;
    }

    /**
     * The fatal flag is passed on unchanged as the reporter's critical argument.
     */
    public static void reportException(Throwable throwable, boolean fatal) {
        if(hasReporter()) {
            reporter.logException(throwable, fatal);
        }
    }

    public static void reportMessage(String message) {
        if(hasReporter()) {
            reporter.logMessage(message);
        }
    }

    public static void setPreviousVersion(String version) {
        if(hasReporter()) {
            reporter.setPreviousVersion(version);
        }
    }

    public static void setWebViewVersion(String version) {
        if(hasReporter()) {
            reporter.setWebViewVersion(version);
        }
    }

    private static boolean hasReporter() {
        return reporter != null;
    }
}
