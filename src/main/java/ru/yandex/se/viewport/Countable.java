/*
 * Contract for an int id that is read and replaced through a getter and a setter.
 */
package ru.yandex.se.viewport;

/**
 * Something numbered within its viewport.
 */
public interface Countable {

    int getId();

    void setId(int id);
}
