/*
 * Forecast periods for WeatherForecastBlock, from morning through to the next day.
 */
package ru.yandex.se.viewport.blocks;

public enum WeatherForecastBlock$Period {
    MORNING, DAY, EVENING, NIGHT, NEXT_DAY
}
