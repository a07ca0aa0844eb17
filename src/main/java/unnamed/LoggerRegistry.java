/*
 * Holds one swappable AppEventLogger and hands it out under each of its narrower interfaces. Until
 * setImplementation is called, every getter returns a shared no-op logger.
 */
package unnamed;

public final class LoggerRegistry {

  /**
   * Plain static field, so each getter returns whatever instance is current at the call;
   * references fetched earlier keep pointing at the old logger.
   */
  private static AppEventLogger delegate = new NoopEventLogger();

  public static void setImplementation(AppEventLogger implementation) {
    delegate = implementation;
  }

  public static StatLogger getStatLogger() {
    return delegate;
  }

  public static StatusProvider getStatusProvider() {
    return delegate;
  }

  public static SettingsSink getSettingsSink() {
    return delegate;
  }

  public static LifecycleListener getLifecycleListener() {
    return delegate;
  }
}
