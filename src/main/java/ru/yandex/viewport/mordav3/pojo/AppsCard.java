/*
 * Card with a title block and a list of app blocks; getParts reports the title as one part and the
 * full app list as one many-part, in that order.
 */
package ru.yandex.viewport.mordav3.pojo;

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
public class AppsCard extends Card {
    private TitleBlock title;
    private List<AppBlock> apps;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(title));
        // A card with three apps still gives a parts list of size two.
        parts.add(OneOrMany.many(apps));
        return parts;
    }
}
