package unnamed;

/**
 * Combines every logger role so one object can back all LoggerRegistry getters.
 */
public interface EventLogger2 extends StatusProvider, DebugSwitch, SettingsSink, LifecycleListener, StatLogger {
}
