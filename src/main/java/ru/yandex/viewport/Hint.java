/*
 * The ordinal grows with the size: SIZE_SMALL is 0 and SIZE_LARGE is 2.
 */
package ru.yandex.viewport;

/**
 * Display hints of a card. The size hints stay together, from SIZE_SMALL to SIZE_LARGE, as
 * Card.getSize relies on their order.
 */
public enum Hint {
    SIZE_SMALL,
    SIZE_MEDIUM,
    SIZE_LARGE
}
