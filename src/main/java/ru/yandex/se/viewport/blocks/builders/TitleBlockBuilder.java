/*
 * Builds a TitleBlock from a text string and a link. Calls chain from aTitleBlock() through the
 * with-methods to build(), which creates a new TitleBlock and copies both stored values into it.
 */
package ru.yandex.se.viewport.blocks.builders;

import ru.yandex.se.viewport.blocks.LinkBlock;
import ru.yandex.se.viewport.blocks.TitleBlock;

public class TitleBlockBuilder {
    private String text;

    private LinkBlock link;

    private TitleBlockBuilder() {
    }

    public static TitleBlockBuilder aTitleBlock() {
        return new TitleBlockBuilder();
    }

    public TitleBlockBuilder withText(String text) {
        this.text = text;
        return this;
    }

    public TitleBlockBuilder withLink(LinkBlock link) {
        this.link = link;
        return this;
    }

    /**
     * Any value that was not set reaches the block as null.
     */
    public TitleBlock build() {
        TitleBlock titleBlock = new TitleBlock();
        titleBlock.setText(text);
        titleBlock.setLink(link);
        return titleBlock;
    }
}
