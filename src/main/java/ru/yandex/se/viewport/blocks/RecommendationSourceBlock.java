/*
 * Block carrying the source of a recommendation as a single string, which stays null until the
 * setter is called.
 */
package ru.yandex.se.viewport.blocks;

import ru.yandex.se.viewport.Block;

/**
 * Where a recommendation comes from.
 */
public class RecommendationSourceBlock extends Block {
    private String source;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
