/*
 * Immutable pair of icon names, primary and secondary, both fixed in the constructor.
 */
package ru.yandex.searchlib.weather;

/**
 * A weather icon given by two names: the primary one and the secondary one drawn over it.
 */
public final class Icon2 {
    public final String primary;
    public final String secondary;

    public Icon2(String primary, String secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
