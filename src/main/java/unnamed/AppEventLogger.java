/*
 * Joins five interfaces into one type that adds no members of its own.
 */
package unnamed;

public interface AppEventLogger extends StatusProvider, DebugSwitch, SettingsSink, LifecycleListener, StatLogger {
}
