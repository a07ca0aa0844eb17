/*
 * View whose only content is a NewsCard. getParts exposes that card as its single part, and
 * NewsV3ViewMapper stores it under the key "news".
 */
package ru.yandex.viewport.mordav3.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.View;
import ru.yandex.viewport.pojo.Pojo;

import static ru.yandex.viewport.OneOrMany.one;

@Pojo
public class NewsV3View
        extends View {


    private NewsCard news;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // Rebuilt on every call and holds exactly one entry.
        List<OneOrMany<? extends Part>> $ = new ArrayList<>();
        $.add (one (this.news));
        return $;
    }

    public NewsCard getNews () {
        return this.news;
    }
    @Override
    public String toString () {
        return "NewsV3View(news=" + this.getNews () + ")";
    }
    public NewsV3View (NewsCard news) {
        this.news = news;
    }
    /**
     * Leaves news null.
     */
    public NewsV3View () {}
}
