/*
 * Adds a link address and title to TextBlock; the two-arg constructor sets only these two and
 * leaves the inherited text to TextBlock's no-arg constructor.
 */
package ru.yandex.se.viewport.blocks;

/**
 * A link: its address and title, on top of a text.
 */
public class LinkBlock extends TextBlock {
    private String url;
    private String title;

    public LinkBlock() {
    }

    public LinkBlock(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
