package ru.yandex.se.log;

/**
 * Application event carrying six boolean settings flags, each read through its short accessor; the
 * get-prefixed forms are deprecated aliases.
 */
public interface SearchAppSettingsEvent extends ApplicationEvent {
	boolean saveHistory();
	boolean searchBarEnabled();
	boolean reportWeather();
	boolean reportTraffic();
	boolean reportRates();
	boolean collectUserData();
	
	/** @deprecated Use SearchAppSettingsEvent.saveHistory. */
	@Deprecated
	boolean getSaveHistory();
	
	/** @deprecated Use SearchAppSettingsEvent.searchBarEnabled. */
	@Deprecated
	boolean getSearchBarEnabled();
	
	/** @deprecated Use SearchAppSettingsEvent.reportWeather. */
	@Deprecated
	boolean getReportWeather();
	
	/** @deprecated Use SearchAppSettingsEvent.reportTraffic. */
	@Deprecated
	boolean getReportTraffic();
	
	/** @deprecated Use SearchAppSettingsEvent.reportRates. */
	@Deprecated
	boolean getReportRates();
	
	/** @deprecated Use SearchAppSettingsEvent.collectUserData. */
	@Deprecated
	boolean getCollectUserData();
}
