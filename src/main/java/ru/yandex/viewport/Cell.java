package ru.yandex.viewport;

/**
 * The smallest part of a viewport: one value (a text, a date, a sum...).
 */
public abstract class Cell extends Part {
}
