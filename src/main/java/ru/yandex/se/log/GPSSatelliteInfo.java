package ru.yandex.se.log;

/**
 * Satellite reading carried as a system event; each value has a plain accessor and a deprecated
 * get-prefixed twin returning the same value.
 */
public interface GPSSatelliteInfo extends SystemEvent {
	/** Get azimuth. */
	double azimuth();
	/** Get azimuth. */
	@Deprecated 
	double getAzimuth();

	/** Get elevation. */
	double elevation();
	/** Get elevation. */
	@Deprecated 
	double getElevation();

	/** Get signal to noise ratio. */
	double signalToNoiseRatio();
	/** Get signal to noise ratio. */
	@Deprecated 
	double getSignalToNoiseRatio();

	/** Get pseudo random number. */
	int pseudoRandomNumber();
	/** Get pseudo random number. */
	@Deprecated 
	int getPseudoRandomNumber();

	/** Get true if was used in GPS fix. */
	boolean wasUsedInGPSFix();
	/** Get true if was used in GPS fix. */
	@Deprecated 
	boolean getWasUsedInGPSFix();

	}
