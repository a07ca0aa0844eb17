/*
 * Card grouping a title block, a list of rubric cards and one extra NewsBlock named special.
 * getParts hands these to part traversal as one, many and one entries, and NewsCardMapper
 * serialises the same three fields.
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
public class NewsCard
        extends Card {

    private TitleBlock title;
    /**
     * Kept exactly as given to the constructor. A null or empty list is passed unchanged to many()
     * and to toString.
     */
    private List<NewsRubricCard> rubrics;
    private NewsBlock special;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // Always three entries in the order title, rubrics, special, rebuilt on every call.
        List<OneOrMany<? extends Part>> $ = new ArrayList<>();
        $.add (one (this.title));
        $.add (many (this.rubrics));
        $.add (one (this.special));
        return $;
    }

    public TitleBlock getTitle () {
        return this.title;
    }
    public List<NewsRubricCard> getRubrics () {
        return this.rubrics;
    }
    public NewsBlock getSpecial () {
        return this.special;
    }
    @Override
    public String toString () {
        return "NewsCard(title=" + this.getTitle () + ", rubrics=" + this.getRubrics () + ", special=" + this.getSpecial () + ")";
    }
    public NewsCard (TitleBlock title, List<NewsRubricCard> rubrics, NewsBlock special) {
        this.title = title;
        this.rubrics = rubrics;
        this.special = special;
    }
    public NewsCard () {}
}
