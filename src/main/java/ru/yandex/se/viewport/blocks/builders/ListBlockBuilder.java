/*
 * Builds a ListBlock from a collection of Block items. The items start as an empty ArrayList;
 * withItems replaces that collection with the caller's own, which build then hands to the block.
 */
package ru.yandex.se.viewport.blocks.builders;

import java.util.ArrayList;
import java.util.Collection;

import ru.yandex.se.viewport.Block;
import ru.yandex.se.viewport.blocks.ListBlock;

public class ListBlockBuilder<T extends Block> {
    private Collection<T> items = new ArrayList<T>();

    private ListBlockBuilder() {
    }

    public static ListBlockBuilder aListBlock() {
        return new ListBlockBuilder();
    }

    public ListBlockBuilder withItems(Collection<T> items) {
        this.items = items;
        return this;
    }

    public ListBlock build() {
        ListBlock listBlock = new ListBlock();
        listBlock.setItems(items);
        return listBlock;
    }
}
