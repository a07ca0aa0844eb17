/*
 * Card behind PoiV1View: a general title block, a PoiTitleBlock and a list of PoiRubricBlock
 * entries. getParts lists them in that order, with the list as one many-entry, and PoiCardMapper
 * handles JSON for the same three fields.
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
public class PoiCard extends Card {
    private TitleBlock title;
    private PoiTitleBlock poiTitle;
    private List<PoiRubricBlock> poiRubrics;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> r = new ArrayList<>();

        r.add(OneOrMany.one(title));
        r.add(OneOrMany.one(poiTitle));
        r.add(OneOrMany.many(poiRubrics));

        return r;
    }
}
