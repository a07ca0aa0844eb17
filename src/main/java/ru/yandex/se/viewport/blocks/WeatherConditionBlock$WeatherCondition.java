/*
 * Fixed set of seven conditions that a weather condition block can carry.
 */
package ru.yandex.se.viewport.blocks;

/**
 * Stands for the nested enum WeatherConditionBlock$WeatherCondition.
 */
public enum WeatherConditionBlock$WeatherCondition {
    CLEAR, PARTLY_CLOUDY, CLOUDY, OVERCAST, RAIN, SNOW, THUNDERSTORM
}
