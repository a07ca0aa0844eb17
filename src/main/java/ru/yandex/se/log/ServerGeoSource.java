/*
 * Lists the origins a ServerGeoEvent can record for its location, including UNKNOWN.
 */
package ru.yandex.se.log;

public enum ServerGeoSource {

	IP,

	CELLID,

	WIFI,

	GPS,

	UNKNOWN
}
