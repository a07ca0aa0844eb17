/*
 * A view that wraps a single InformerCard, which getParts exposes as a one-entry list.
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
@Getter @ToString @AllArgsConstructor @NoArgsConstructor
public class InformerV1View extends View {

    private InformerCard informer;

    @Override
    @SuppressWarnings("unchecked")
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> result = new ArrayList<>();

        // The list always holds exactly this one entry, built from the field as it stands with no
        // null check here.
        result.add(OneOrMany.one(informer));

        return result;
    }
}
