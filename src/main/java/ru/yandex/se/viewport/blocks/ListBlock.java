/*
 * Generic ordered list of items with a fluent add that returns the block for chaining.
 */
package ru.yandex.se.viewport.blocks;

import java.util.ArrayList;
import java.util.Collection;

import ru.yandex.se.viewport.Block;

/**
 * A list of items, in order.
 */
public class ListBlock<T> extends Block {
    private Collection<T> items;

    public ListBlock() {
        this.items = new ArrayList<>();
    }

    /**
     * Keeps the caller's collection, so add() writes into it and fails if the collection is null
     * or unmodifiable.
     */
    public ListBlock(Collection<T> items) {
        this.items = items;
    }

    public Collection<T> getItems() {
        return items;
    }

    public void setItems(Collection<T> items) {
        this.items = items;
    }

    public ListBlock<T> add(T item) {
        items.add(item);
        return this;
    }
}
