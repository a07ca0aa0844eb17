/*
 * Builds a news card from an image, a title and a time block, each stamped with the same deep link
 * as both role and action. The link comes from the story id, language and url given to the
 * constructor, so every block from one builder points to the same story.
 */
package ru.yandex.se.viewport.cards.builders;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import ru.yandex.se.viewport.blocks.ImageBlock;
import ru.yandex.se.viewport.blocks.TextBlock;
import ru.yandex.se.viewport.blocks.TimeBlock;
import ru.yandex.se.viewport.cards.NewsCard;

public final class NewsCardBuilder {
    private static final String ACTION = "news://showNews?id=";

    private final String id;
    private final String url;
    private final String lang;

    private ImageBlock image;
    private TextBlock title;
    private TimeBlock time;

    public NewsCardBuilder(String id, String lang, String url) {
        // Only slashes in the id are escaped here. The language goes in raw, and the url is fully
        // encoded in getAction.
        this.id = id.toString().replace("/", "%2F");
        this.url = url.replace("http://", "");
        this.lang = lang;
    }

    private String getAction() {
        try {
            return ACTION + id + "&lang=" + lang + "&url=" + URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A null block clears any earlier image and is left unstamped.
     */
    public final NewsCardBuilder image(ImageBlock imageBlock) {
        image = imageBlock;

        if (image != null) {
            image.setRole(getAction());
            image.setAction(getAction());
        }

        return this;
    }

    public final NewsCardBuilder image(String url, int width, int height) {
        image = new ImageBlock();
        image.setHeight(height);
        image.setWidth(width);
        image.setUrl(url);
        image.setRole(getAction());
        image.setAction(getAction());

        return this;
    }

    public final NewsCardBuilder title(String title) {
        this.title = new TextBlock();
        this.title.setText(title);
        this.title.setRole(getAction());
        this.title.setAction(getAction());

        return this;
    }

    public final NewsCardBuilder time(long timestamp, String time) {
        this.time = new TimeBlock();
        this.time.setTimestamp(timestamp);
        // String.valueOf turns a null description into the text "null".
        this.time.setLocalDescription(String.valueOf(time));
        this.time.setRole(getAction());
        this.time.setAction(getAction());

        return this;
    }

    public final NewsCard build() {
        return new NewsCard(image, title, time);
    }
}
