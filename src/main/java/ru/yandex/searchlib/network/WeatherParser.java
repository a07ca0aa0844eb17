/*
 * Holds only a private version field fixed at zero, with no behaviour.
 */
package ru.yandex.searchlib.network;

public class WeatherParser {
	@SuppressWarnings("unused")
	private int version = 0;
}
