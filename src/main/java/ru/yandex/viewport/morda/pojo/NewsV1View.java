/*
 * View wrapping a single NewsCard, which getParts returns as its only part; NewsV1ViewMapper reads
 * and writes the card under the "news" key.
 */
package ru.yandex.viewport.morda.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.View;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
@AllArgsConstructor
@NoArgsConstructor
@Getter
@ToString
public class NewsV1View extends View {
    /**
     * No setter exists, so the mapper supplies this value through the all-args constructor.
     */
    private NewsCard news;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> r = new ArrayList<>();

        r.add(OneOrMany.one(news));

        return r;
    }
}
