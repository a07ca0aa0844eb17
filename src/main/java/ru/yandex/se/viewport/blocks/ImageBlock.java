/*
 * Mutable image block holding an address, a title and a pixel size; the no-arg constructor leaves
 * the strings null and the sizes 0.
 */
package ru.yandex.se.viewport.blocks;

import ru.yandex.se.viewport.Block;

/**
 * An image by its address, with a title and its size in pixels.
 */
public class ImageBlock extends Block {
    private String url;
    private String title;
    /**
     * Plain ints, so an unset size reads 0, never null.
     */
    private int width;
    private int height;

    public ImageBlock() {
    }

    /**
     * Arguments go in the order url, title, width, height; the sizes are not checked, so 0 or
     * negative values are kept as given.
     */
    public ImageBlock(String url, String title, int width, int height) {
        this.url = url;
        this.title = title;
        this.width = width;
        this.height = height;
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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
