package ru.yandex.searchlib.weather;

/**
 * Value is a plain int, so callers test for -273, not null.
 */
public class Temperature {

    public int value;

    public Temperature(Integer temperature) {
        // -273 stands for an unknown temperature
        this.value = temperature == null ? -273 : temperature;
    }
}
