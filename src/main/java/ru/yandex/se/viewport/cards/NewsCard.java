/*
 * Card that pairs an image, a title text and a time. Each has a getter and a setter. The
 * no-argument constructor starts each one as a new empty block.
 */
package ru.yandex.se.viewport.cards;

import ru.yandex.se.viewport.Card;
import ru.yandex.se.viewport.blocks.ImageBlock;
import ru.yandex.se.viewport.blocks.TextBlock;
import ru.yandex.se.viewport.blocks.TimeBlock;

public class NewsCard extends Card {
    public NewsCard() {
        image = new ImageBlock();
        title = new TextBlock();
        time = new TimeBlock();
    }

    /**
     * Stores the three blocks as given, with no null checks.
     */
    public NewsCard(ImageBlock image, TextBlock title, TimeBlock time) {
        this.image = image;
        this.title = title;
        this.time = time;
    }

    private ImageBlock image;

    private TextBlock title;

    private TimeBlock time;

    public ImageBlock getImage() {
        return image;
    }

    public void setImage(ImageBlock image) {
        this.image = image;
    }

    public TextBlock getTitle() {
        return title;
    }

    public void setTitle(TextBlock title) {
        this.title = title;
    }

    public TimeBlock getTime() {
        return time;
    }

    public void setTime(TimeBlock time) {
        this.time = time;
    }
}
