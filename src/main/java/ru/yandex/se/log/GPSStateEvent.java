package ru.yandex.se.log;

/**
 * GPS state carried as a system event; the meaning of the int state is not defined here.
 */
public interface GPSStateEvent extends SystemEvent {
	/** Get GPS state. */
	int state();
	/** Get GPS state. */
	@Deprecated 
	int getState();

	}
