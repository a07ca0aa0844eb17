/*
 * Card for one news rubric: a heading block plus a list of NewsBlock items. getParts reports the
 * heading as one part and the items as many. NewsRubricCardMapper reads and writes these under the
 * keys "title" and "news".
 */
package ru.yandex.viewport.mordav3.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.Card;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.pojo.Pojo;

import static ru.yandex.viewport.OneOrMany.many;
import static ru.yandex.viewport.OneOrMany.one;

@Pojo
public class NewsRubricCard
        extends Card {

    private NewsRubricTitleBlock title;
    private List<NewsBlock> news;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // Two entries per call, heading first, in a new list each time.
        List<OneOrMany<? extends Part>> $ = new ArrayList<>();
        $.add (one (this.title));
        $.add (many (this.news));
        return $;
    }

    public NewsRubricTitleBlock getTitle () {
        return this.title;
    }
    public List<NewsBlock> getNews () {
        return this.news;
    }
    @Override
    public String toString () {
        return "NewsRubricCard(title=" + this.getTitle () + ", news=" + this.getNews () + ")";
    }
    public NewsRubricCard (NewsRubricTitleBlock title, List<NewsBlock> news) {
        this.title = title;
        this.news = news;
    }
    /**
     * Leaves both fields null.
     */
    public NewsRubricCard () {}
}
