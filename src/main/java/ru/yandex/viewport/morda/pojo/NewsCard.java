/*
 * Card behind NewsV1View, made of a title block, a list of rubric cards and one special news
 * block. getParts reports them in that order, with the list as a single many-entry, and
 * NewsCardMapper serializes the same three fields.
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
public class NewsCard extends Card {
    private TitleBlock title;
    private List<NewsRubricCard> rubrics;
    private NewsBlock special;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> r = new ArrayList<>();

        r.add(OneOrMany.one(title));
        r.add(OneOrMany.many(rubrics));
        r.add(OneOrMany.one(special));

        return r;
    }
}
