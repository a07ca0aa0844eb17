/*
 * Direction of change for a RateOfExchangeBlock, with ZERO meaning no change.
 */
package ru.yandex.se.viewport.blocks;

public enum RateOfExchangeBlock$Trend {
    UPWARD, DOWNWARD, ZERO
}
