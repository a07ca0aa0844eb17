/*
 * Mutable int id holder; the id is 0 until setId is called.
 */
package ru.yandex.se.viewport;

/**
 * Holds the number of a block.
 */
public class Counter {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
