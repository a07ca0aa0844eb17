/*
 * Collects an image's url, title, width and height and copies them into a new ImageBlock in build.
 * Width and height are ints that default to 0, and the url and title default to null.
 */
package ru.yandex.se.viewport.blocks.builders;

import ru.yandex.se.viewport.blocks.ImageBlock;

public class ImageBlockBuilder {
    private String url;
    private String title;
    private int width;
    private int height;

    private ImageBlockBuilder() {
    }

    public static ImageBlockBuilder anImageBlock() {
        return new ImageBlockBuilder();
    }

    public ImageBlockBuilder withUrl(String url) {
        this.url = url;
        return this;
    }

    public ImageBlockBuilder withTitle(String title) {
        this.title = title;
        return this;
    }

    public ImageBlockBuilder withWidth(int width) {
        this.width = width;
        return this;
    }

    public ImageBlockBuilder withHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * Sets both dimensions at once; a later withWidth or withHeight overrides the matching one
     * because the last call wins, so withSize(100, 50) followed by withWidth(80) builds 80 by 50.
     */
    public ImageBlockBuilder withSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageBlock build() {
        ImageBlock imageBlock = new ImageBlock();
        imageBlock.setUrl(url);
        imageBlock.setTitle(title);
        imageBlock.setWidth(width);
        imageBlock.setHeight(height);
        return imageBlock;
    }
}
