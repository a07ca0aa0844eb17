/*
 * Card combining a TitleBlock, a PoiTitleBlock and a list of PoiRubricBlock items. getParts
 * reports them as one, one and many entries. PoiCardMapper serialises the same fields under
 * "title", "poiTitle" and "poiRubrics".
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
public class PoiCard
        extends Card {

    private TitleBlock title;
    private PoiTitleBlock poiTitle;
    /**
     * Stored as given, so the same list reference is shared with the constructor's caller and
     * returned by getPoiRubrics.
     */
    private List<PoiRubricBlock> poiRubrics;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // Three entries in the order title, poiTitle, poiRubrics, in a new list on each call.
        List<OneOrMany<? extends Part>> $ = new ArrayList<>();
        $.add (one (this.title));
        $.add (one (this.poiTitle));
        $.add (many (this.poiRubrics));
        return $;
    }

    public TitleBlock getTitle () {
        return this.title;
    }
    public PoiTitleBlock getPoiTitle () {
        return this.poiTitle;
    }
    public List<PoiRubricBlock> getPoiRubrics () {
        return this.poiRubrics;
    }
    @Override
    public String toString () {
        return "PoiCard(title=" + this.getTitle () + ", poiTitle=" + this.getPoiTitle () + ", poiRubrics=" + this.getPoiRubrics () + ")";
    }
    public PoiCard (TitleBlock title, PoiTitleBlock poiTitle, List<PoiRubricBlock> poiRubrics) {
        this.title = title;
        this.poiTitle = poiTitle;
        this.poiRubrics = poiRubrics;
    }
    public PoiCard () {}
}
