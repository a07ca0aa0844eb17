/*
 * View wrapping one PoiCard, which getParts returns as its only part; PoiV1ViewMapper reads and
 * writes it under the "poi" key.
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
public class PoiV1View extends View {
    /**
     * No setter is generated, so the value arrives only through the all-args constructor.
     */
    private PoiCard poi;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> r = new ArrayList<>();

        r.add(OneOrMany.one(poi));

        return r;
    }
}
