/*
 * Integer identifiers for three attributes, reused in the R$styleable array.
 */
package ru.yandex.speechkit;

public final class R$attr {
    public static final int charDelayMs = 2130772350;
    public static final int periodMs = 2130772349;
    public static final int waveHeightDp = 2130772351;
}
