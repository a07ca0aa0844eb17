/*
 * Read-only view of a device event carrying the new screen state.
 */
package ru.yandex.se.log;

public interface ScreenStateChangedEvent extends DeviceEvent {
	ScreenStateType state();
	
	/** @deprecated Use ScreenStateChangedEvent.state. */
	@Deprecated
	ScreenStateType getState();
}
