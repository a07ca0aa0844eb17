/*
 * Declares an empty public class with no fields or methods.
 */
package ru.yandex.searchlib.weather;

public class WeatherFormatter {
}
