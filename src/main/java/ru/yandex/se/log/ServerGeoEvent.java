/*
 * Extends ServerEvent with a Location and its ServerGeoSource, each also exposed through a
 * deprecated getter.
 */
package ru.yandex.se.log;

public interface ServerGeoEvent extends ServerEvent {

	public Location location();
	public ServerGeoSource locationSource();

	@Deprecated
	public Location getLocation();
	@Deprecated
	public ServerGeoSource getLocationSource();

}
