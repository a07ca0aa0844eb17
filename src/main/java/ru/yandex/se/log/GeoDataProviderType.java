/*
 * Provider kinds that a GeoStateChangedDebugEvent can record, UNKNOWN among them.
 */
package ru.yandex.se.log;

public enum GeoDataProviderType {
	WIFI,
	CELL,
	GPS,
	FUSED,
	NETWORK,
	YNOGPS,
	UNKNOWN
}
