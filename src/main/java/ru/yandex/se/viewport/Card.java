/*
 * A block that holds child blocks.
 */
package ru.yandex.se.viewport;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A card: a block made of blocks.
 */
public abstract class Card extends Block {
    /**
     * Starts as an empty ArrayList; getBlocks returns this same collection, so callers can add to
     * it directly.
     */
    private Collection<Block> blocks = new ArrayList<>();

    public Collection<Block> getBlocks() {
        return blocks;
    }

    public void setBlocks(Collection<Block> blocks) {
        this.blocks = blocks;
    }
}
