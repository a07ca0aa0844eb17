/*
 * Temperature scales recorded alongside the integer temperature in TemperatureBlock and
 * WeatherForecastBlock.
 */
package ru.yandex.se.viewport.blocks;

public enum TemperatureBlock$Unit {
    CELSIUS, FAHRENHEIT
}
