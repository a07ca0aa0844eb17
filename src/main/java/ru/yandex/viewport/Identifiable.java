/*
 * The id is typed Object, so implementers may use any key type.
 */
package ru.yandex.viewport;

/**
 * A part that has an id.
 */
public interface Identifiable {

    Object getId();
}
