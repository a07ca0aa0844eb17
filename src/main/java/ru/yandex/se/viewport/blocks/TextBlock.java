/*
 * Block pairing a text with a link block. Both can be given at once through the two-argument
 * constructor or one at a time through the setters, and either may stay null.
 */
package ru.yandex.se.viewport.blocks;

import ru.yandex.se.viewport.Block;

/**
 * A text, with an optional link.
 */
public class TextBlock extends Block {
    private String text;
    private LinkBlock link;

    public TextBlock() {
    }

    public TextBlock(String text, LinkBlock link) {
        this.text = text;
        this.link = link;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public LinkBlock getLink() {
        return link;
    }

    public void setLink(LinkBlock link) {
        this.link = link;
    }
}
