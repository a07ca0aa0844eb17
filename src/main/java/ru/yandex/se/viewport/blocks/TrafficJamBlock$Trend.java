/*
 * Trend directions, with valueOf(int) choosing one from the sign of a difference.
 */
package ru.yandex.se.viewport.blocks;

public enum TrafficJamBlock$Trend {
    UPWARD,
    DOWNWARD,
    ZERO;

    /**
     * For example, 3 gives UPWARD, -2 gives DOWNWARD and 0 gives ZERO.
     */
    public static TrafficJamBlock$Trend valueOf(int diff) {
        return (diff == 0) ? ZERO : (diff > 0) ? UPWARD : DOWNWARD;
    }
}
