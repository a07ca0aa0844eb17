/*
 * Ties WaveTextView's attribute identifiers to their positions in an array.
 */
package ru.yandex.speechkit;

public final class R$styleable {
    public static final int WaveTextView_charDelayMs = 1;
    public static final int WaveTextView_periodMs = 0;
    public static final int WaveTextView_waveHeightDp = 2;
    /**
     * The order is periodMs, charDelayMs and waveHeightDp, matching the R$attr values and the
     * index constants above; changing the order makes those indexes point at the wrong attribute.
     */
    public static final int[] WaveTextView = {2130772349, 2130772350, 2130772351};
}
