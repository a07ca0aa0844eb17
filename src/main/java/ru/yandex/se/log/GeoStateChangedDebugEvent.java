package ru.yandex.se.log;

/**
 * Debug event recording a location change along with its sample time, provider and algo id.
 */
public interface GeoStateChangedDebugEvent extends ApplicationEvent {
	/** Get geodata. */
	Location location();
	/** Get geodata. */
	@Deprecated 
	Location getLocation();

	/** Get sample time. */
	Timestamp sampleTime();
	/** Get sample time. */
	@Deprecated 
	Timestamp getSampleTime();

	/** Get provider type. */
	GeoDataProviderType providerType();
	/** Get provider type. */
	@Deprecated 
	GeoDataProviderType getProviderType();

	/** Get algo id. */
	String algoId();
	/** Get algo id. */
	@Deprecated 
	String getAlgoId();

	}
