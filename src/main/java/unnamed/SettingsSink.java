/*
 * Receives configuration for a logger: where events go, where settings come from, identifying
 * strings, and switches for logging and crash reporting.
 */
package unnamed;

public interface SettingsSink {
  void setEventSink(EventSink eventSink);

  void setSettingsSource(UserSession userSession);

  void setAppId(String appId);

  void setApiKey(String apiKey);

  void setAnonymous(boolean isAnonymous);

  void setUserAgent(String userAgent);

  void setLoggingEnabled(boolean isEnabled);

  void setCrashReporting(boolean isEnabled);
}
