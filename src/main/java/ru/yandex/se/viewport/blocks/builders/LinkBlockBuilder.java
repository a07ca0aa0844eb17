/*
 * Builds a LinkBlock from a url, title, text and an optional nested LinkBlock. The url can come as
 * a String or as a java.net.URL, which is converted to its string form; build copies all four
 * fields into a new block.
 */
package ru.yandex.se.viewport.blocks.builders;

import java.net.URL;

import ru.yandex.se.viewport.blocks.LinkBlock;

public class LinkBlockBuilder {
    private String url;
    private String title;
    private String text;
    private LinkBlock link;

    private LinkBlockBuilder() {
    }

    public static LinkBlockBuilder aLinkBlock() {
        return new LinkBlockBuilder();
    }

    public LinkBlockBuilder withUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * A null URL leaves any url set earlier unchanged, whereas withUrl(String) with null clears
     * it.
     */
    public LinkBlockBuilder withUrl(URL url) {
        if (url != null) {
            this.url = url.toString();
        }
        return this;
    }

    public LinkBlockBuilder withTitle(String title) {
        this.title = title;
        return this;
    }

    public LinkBlockBuilder withText(String text) {
        this.text = text;
        return this;
    }

    public LinkBlockBuilder withLink(LinkBlock link) {
        this.link = link;
        return this;
    }

    public LinkBlock build() {
        LinkBlock linkBlock = new LinkBlock();
        linkBlock.setUrl(url);
        linkBlock.setTitle(title);
        linkBlock.setText(text);
        linkBlock.setLink(link);
        return linkBlock;
    }
}
