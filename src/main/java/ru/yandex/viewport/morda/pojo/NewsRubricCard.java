/*
 * Card for one news rubric: a NewsRubricTitleBlock heading plus a list of NewsBlock items.
 * getParts reports them as one single entry followed by one many-entry, and NewsCard holds a list
 * of these cards.
 */
package ru.yandex.viewport.morda.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import ru.yandex.viewport.Card;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class NewsRubricCard extends Card {
    private NewsRubricTitleBlock title;
    private List<NewsBlock> news;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> r = new ArrayList<>();

        r.add(OneOrMany.one(title));
        r.add(OneOrMany.many(news));

        return r;
    }
}
