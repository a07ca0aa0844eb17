/*
 * Builds a TextBlock from a text string and a link. Each with-method stores one value and returns
 * the same builder, so calls chain from aTextBlock() and end with build(). build() copies both
 * values into a new TextBlock.
 */
package ru.yandex.se.viewport.blocks.builders;

import ru.yandex.se.viewport.blocks.LinkBlock;
import ru.yandex.se.viewport.blocks.TextBlock;

public class TextBlockBuilder {
    private String text;

    private LinkBlock link;

    private TextBlockBuilder() {
    }

    public static TextBlockBuilder aTextBlock() {
        return new TextBlockBuilder();
    }

    public TextBlockBuilder withText(String text) {
        this.text = text;
        return this;
    }

    public TextBlockBuilder withLink(LinkBlock link) {
        this.link = link;
        return this;
    }

    public TextBlock build() {
        TextBlock textBlock = new TextBlock();
        textBlock.setText(text);
        textBlock.setLink(link);
        return textBlock;
    }
}
