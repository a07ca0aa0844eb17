/*
 * Sink for crash data: exceptions, log messages and version details attached to reports.
 */
package unnamed;

public interface CrashReporter {
    void setPreviousVersion(String previousVersion);
    void setWebViewVersion(String webViewVersion);
    void logException(Throwable throwable, boolean critical);
    void logMessage(String message);
}
