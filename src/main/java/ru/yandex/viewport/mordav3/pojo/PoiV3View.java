/*
 * View containing a single PoiCard. getParts exposes it as the only part, and PoiV3ViewMapper
 * stores it under the key "poi".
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
public class PoiV3View
        extends View {

    private PoiCard poi;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // A new one-entry list on every call.
        List<OneOrMany<? extends Part>> $ = new ArrayList<>();
        $.add (one (this.poi));
        return $;
    }


    public PoiCard getPoi () {
        return this.poi;
    }
    @Override
    public String toString () {
        return "PoiV3View(poi=" + this.getPoi () + ")";
    }
    public PoiV3View (PoiCard poi) {
        this.poi = poi;
    }
    /**
     * Leaves poi null.
     */
    public PoiV3View () {}
}
